/*
 * Requests the details of several moments at once, by a list of ids along with the BaseBody
 * details. The list reference is kept as given and is the only thing toString prints.
 */
package zalroren.model.moment;

import zalroren.model.BaseBody;

import java.util.List;

public class MomentDetailBody extends BaseBody {

    private final List<String> momentIdList;

    public MomentDetailBody(List<String> momentIdList, String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.momentIdList = momentIdList;
    }

    @Override
    public String toString() {
        return "MomentDetailBody{" +
                "momentIdList=" + momentIdList +
                '}';
    }
}
