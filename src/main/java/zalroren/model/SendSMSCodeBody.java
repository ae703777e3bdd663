/*
 * Request to send an SMS code, holding a phone number and provider along with the BaseBody
 * details. Both values are final and set once by the constructor, and toString shows only these
 * two.
 */
package zalroren.model;

public class SendSMSCodeBody extends BaseBody {
    private final String phone;
    private final String provider;

    public SendSMSCodeBody(String phone, String provider, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.phone = phone;
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "SendSMSCodeBody{" +
                "phone='" + phone + '\'' +
                ", provider='" + provider + '\'' +
                '}';
    }
}
