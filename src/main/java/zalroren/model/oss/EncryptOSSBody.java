/*
 * Request body that carries a user id, a provider name, a file URL and its MD5, on top of the
 * host, token, expiry, language and debug settings handled by BaseBody.
 */
package zalroren.model.oss;

import zalroren.model.BaseBody;

public class EncryptOSSBody extends BaseBody {

    private final String provider;
    private final String url;
    private final String md5;
    private final String uid;

    public EncryptOSSBody(String uid, String provider, String url, String md5, String host,
                          String token, int tokenExpire, String language, boolean isDebug) {
        super(host, token, tokenExpire, language, isDebug);
        this.uid = uid;
        this.provider = provider;
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public String toString() {
        // Prints provider, URL and MD5 but leaves out uid and the inherited fields.
        return "EncryptOSSBody{" +
                "provider='" + provider + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }

}
