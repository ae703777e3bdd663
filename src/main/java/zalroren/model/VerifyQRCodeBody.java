/*
 * Request to check a QR code by its key, along with the BaseBody details. The key has a getter but
 * no setter, so it stays as passed to the constructor.
 */
package zalroren.model;

public class VerifyQRCodeBody extends BaseBody {

    private String key;  //二维码唯一标识


    public VerifyQRCodeBody(String key, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "VerifyQRCodeBody{" +
                "key='" + key + '\'' +
                '}';
    }
}
