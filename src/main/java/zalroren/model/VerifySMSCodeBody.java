/*
 * Request to check an SMS code for a phone number and provider. All three values are final and set
 * once, and toString prints them, the code included, but none of the BaseBody details.
 */
package zalroren.model;

public class VerifySMSCodeBody extends BaseBody {
    private final String phone;
    private final String provider;
    private final String code;

    public VerifySMSCodeBody(String phone, String provider, String code, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.phone = phone;
        this.provider = provider;
        this.code = code;
    }

    @Override
    public String toString() {
        return "VerifySMSCodeBody{" +
                "phone='" + phone + '\'' +
                ", provider='" + provider + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
