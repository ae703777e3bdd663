/*
 * Holds a uid, a region number, a code type, a map of extra string info and a validity period in
 * addition to the BaseBody fields.
 */
package zalroren.model;

import java.util.Map;

public class GetQRCodeBody extends BaseBody {

    /**
     * The only codeType value defined here, though the constructor accepts any string.
     */
    public static final String TYPE_JOIN_GROUP = "joinGroup";

    private String uid;
    private int region;
    private String codeType;
    private Map<String, String> info;

    private int validityPeriod;


    public GetQRCodeBody(String uid,int region, String codeType, Map<String, String> info,
                         int validityPeriod,
                         String pkgName, String deviceId,
                         int clientVersion, String senderEmail, boolean inter) {
        super(pkgName, deviceId,clientVersion, senderEmail, inter);
        this.uid = uid;
        this.region = region;
        this.codeType = codeType;
        // Keeps the caller's map itself, so any later change to that map shows up in this body.
        this.info = info;
        this.validityPeriod = validityPeriod;
    }
    /**
     * Prints region, codeType and info only, and leaves out uid and validityPeriod.
     */
    @Override
    public String toString() {
        return "{" +
                "region=" + region +
                ", codeType='" + codeType + '\'' +
                ", info=" + info +
                '}';
    }

}
