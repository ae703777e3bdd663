/*
 * Request to delete one moment by its id, along with the BaseBody details; the id is final, and
 * toString prints only the id.
 */
package zalroren.model.moment;

import zalroren.model.BaseBody;

public class MomentDeleteBody extends BaseBody {
    private final String momentId;

    public MomentDeleteBody(String momentId, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.momentId = momentId;
    }

    @Override
    public String toString() {
        return "MomentDeleteBody{" +
                "momentId='" + momentId + '\'' +
                '}';
    }
}
