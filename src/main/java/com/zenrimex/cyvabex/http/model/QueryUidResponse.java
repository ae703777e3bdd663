/*
 * Response whose data is a string-to-string map; toString wraps the base class output.
 */
package com.zenrimex.cyvabex.http.model;

import java.util.Map;

public class QueryUidResponse extends BaseResponse<Map<String, String>> {

    @Override
    public String toString() {
        return "QueryUidResponse{" +
                super.toString() +
                '}';
    }
}
