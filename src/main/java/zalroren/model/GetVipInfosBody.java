/*
 * Holds a single uid in addition to the BaseBody fields. The uid is set once in the constructor,
 * and toString prints only that uid.
 */
package zalroren.model;

public class GetVipInfosBody extends BaseBody {
    private final String uid;

    public GetVipInfosBody(String uid, String pkgName, String deviceId, int clientVersion, String senderEmail,
                           boolean stat) {
        super(pkgName, deviceId,clientVersion, senderEmail, stat);
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "GetVipInfosBody{" +
                "uid='" + uid + '\'' +
                '}';
    }
}
