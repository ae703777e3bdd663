/*
 * Reply to a uid query whose payload is a String-to-String map; toString wraps the BaseResponse
 * text.
 */
package zalroren.model;

import java.util.Map;

public class QueryUidResponse extends BaseResponse<Map<String, String>> {

    @Override
    public String toString() {
        return "QueryUidResponse{" +
                super.toString() +
                '}';
    }
}
