package unnamed;

import com.zenrimex.cyvabex.manager.MtcGroupManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM side's handler of the engine's group-changed notification (MtcGroupChangedNotification),
 * written from its callers (MtcNotify, MessageHelper, MtcGroupManager's member transformer): the
 * payload is {"RidType": 0|1, "Rid": group id}. RidType 0 is one group's own data (its members and
 * properties), which are fetched again; any other RidType is the group list, which is refreshed in
 * full (as JCNotify reads the same payload: 8 group info change, 5 group list change).
 */
public final class ImMessageHandler {

    private ImMessageHandler() {
    }

    public static void onGroupChanged(String json) {
        JSONObject payload;
        try {
            payload = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        if (payload.optInt("RidType") == 0) {
            String groupId = payload.optString("Rid");
            MtcGroupManager.refreshMemberList(groupId, -1L)
                    .flatMap(ok -> MtcGroupManager.refreshGroupProperties(groupId))
                    .subscribe();
        } else {
            MtcGroupManager.refreshGroupList(-1L).subscribe();
        }
    }
}
