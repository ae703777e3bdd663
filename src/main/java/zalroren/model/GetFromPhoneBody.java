/*
 * Holds a uid, a destination phone and a type in addition to the BaseBody fields.
 */
package zalroren.model;

public class GetFromPhoneBody extends BaseBody {

    private final String toPhone;
    private final String uid;

    /**
     * Candidate values for type. The constructor stores any string without checking it against
     * them.
     */
    public static final String TYPE_TRIAL = "trial";
    public static final String TYPE_OUT_CALL = "outCall";
    public static final String TYPE_PARENT_OUT_CALL = "parentOutCall";

    private final String type;


    public GetFromPhoneBody(String uid, String toPhone, String type, String pkgName, String deviceId, int clientVersion, String senderEmail,
                            boolean stat) {
        super(pkgName, deviceId,clientVersion, senderEmail, stat);
        this.uid = uid;
        this.toPhone = toPhone;
        this.type = type;
    }

    /**
     * Prints only toPhone and leaves out uid and type.
     */
    @Override
    public String toString() {
        return "GetFromPhoneBody{" +
                "toPhone='" + toPhone + '\'' +
                '}';
    }
}
