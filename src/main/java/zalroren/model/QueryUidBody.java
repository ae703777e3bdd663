/*
 * Wraps a list of URIs with the BaseBody details for a uid query. The list reference is kept as
 * given, and toString prints only the list, with no class name.
 */
package zalroren.model;

import java.util.List;

public class QueryUidBody extends BaseBody {
    private List<String> uriList;

    public QueryUidBody(List<String> uriList, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.uriList = uriList;
    }

    @Override
    public String toString() {
        return "{" +
                "uriList=" + uriList +
                '}';
    }
}
