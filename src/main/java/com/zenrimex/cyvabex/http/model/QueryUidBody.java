/*
 * Request body carrying a list of URIs; the list is stored as passed, not copied, so later changes
 * to it show in the body.
 */
package com.zenrimex.cyvabex.http.model;

import java.util.List;

public class QueryUidBody extends BaseBody {
    private List<String> uriList;

    public QueryUidBody(List<String> uriList) {
        this.uriList = uriList;
    }

    @Override
    public String toString() {
        return "{" +
                "uriList=" + uriList +
                '}';
    }
}
