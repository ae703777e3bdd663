/*
 * Holds the five fields shared by the body classes that extend it. Each field is final, is set
 * once in the constructor, and has no getter.
 */
package zalroren.model;

public class BaseBody {
    private final String packageName;
    private final String deviceId;
    private final int appVersion;
    private final String channel;
    private final boolean inter;

    public BaseBody(String pkgName, String deviceId, int clientVersion, String senderEmail, boolean inter) {
        this.packageName = pkgName;
        this.deviceId = deviceId;
        this.appVersion = clientVersion;
        this.channel = senderEmail;
        this.inter = !inter;
    }
}
