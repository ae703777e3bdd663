package zalroren.model;

/**
 * Request for CyvaBex ids that are free to take, based on a birthday and a full name.
 */
public class GetAvailableCyvaBexIdsBody extends BaseBody {
    private final String birthday;
    private final String fullName;

    public GetAvailableCyvaBexIdsBody(String birthday, String fullName, String pkgName, String deviceId, int clientVersion, String senderEmail,
                                      boolean stat) {
        super(pkgName, deviceId,clientVersion, senderEmail, stat);
        this.birthday = birthday;
        this.fullName = fullName;
    }

    @Override
    public String toString() {
        return "GetAvailableCyvaBexIdsBody{" +
                "birthday='" + birthday + '\'' +
                ", fullName='" + fullName + '\'' +
                '}';
    }
}
