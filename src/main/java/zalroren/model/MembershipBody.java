/*
 * Holds a phone and a usage string fixed by the constructor, plus two optional ids added by
 * chained setters, in addition to the BaseBody fields.
 */
package zalroren.model;

/**
 * Membership request. cyvabexId and uid are optional and are set through chained setters after
 * construction.
 */
public class MembershipBody extends BaseBody {

    private String phone;
    private String cyvabexId;
    private String usage;
    private String uid;

    public MembershipBody(String pkgName, String deviceId, int clientVersion, String senderEmail, boolean inter, String phone, String usage) {
        super(pkgName, deviceId, clientVersion, senderEmail, inter);
        this.phone = phone;
        this.usage = usage;
    }

    /**
     * Stores the value as given and returns this, so new
     * MembershipBody(...).setCyvabexId(c).setUid(u) builds the full body in one expression.
     * Calling it twice keeps the last value.
     */
    public MembershipBody setCyvabexId(String cyvabexId) {
        this.cyvabexId = cyvabexId;
        return this;
    }

    public MembershipBody setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Prints all four fields, so an id that was never set shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "MembershipBody{" +
                "phone='" + phone + '\'' +
                ", cyvabexId='" + cyvabexId + '\'' +
                ", usage='" + usage + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
