/*
 * Request body that adds a user id and a URL to the host, token, token expiry, language and debug
 * flag passed to BaseBody.
 */
package zalroren.model.oss;

import zalroren.model.BaseBody;

public class DecryptOSSBody extends BaseBody {

    private final String url;
    private final String uid;

    public DecryptOSSBody(String uid, String url, String host, String token, int tokenExpire, String language, boolean isDebug) {
        super(host, token, tokenExpire, language, isDebug);
        this.url = url;
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Only the URL is printed, and uid and the inherited fields do not appear.
        return "DecryptOSSBody{" +
                "url='" + url + '\'' +
                '}';
    }
}
