/*
 * Holds a phone number, a resend count and a usage string in addition to the shared fields, which
 * the constructor passes up to BaseBody.
 */
package zalroren.model;

public class AuthCodeTypeBody extends BaseBody {
    private final String phone;
    private final int resendCount;
    private final String usage;

    public AuthCodeTypeBody(String pkgName, String deviceId, int clientVersion, String senderEmail, boolean inter, String phone, int resendCount,
                            String usage) {
        super(pkgName, deviceId, clientVersion, senderEmail, inter);
        this.phone = phone;
        this.resendCount = resendCount;
        this.usage = usage;
    }

    @Override
    public String toString() {
        // Prints only the three fields of this class and leaves out the BaseBody fields.
        return "AuthCodeTypeBody{" +
                "phone='" + phone + '\'' +
                ", resendCount=" + resendCount +
                ", usage='" + usage + '\'' +
                '}';
    }

}
