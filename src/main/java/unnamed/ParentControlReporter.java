package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The analytics of parental-control messages received from the server (MessageDispatcher): a
 * control notice received, and a remote approve or deny. The keys are the ones the app's other
 * parent-control events send ("from", "kidVipType", "parentVipType", "result").
 */
public final class ParentControlReporter {
    /** Value lost: in no source. (The event of a received control notice.) */
    public static final String EVENT_RECEIVED = null;
    /** Value lost: in no source. (The event of a remote approve or deny.) */
    public static final String EVENT_REMOTE_RESULT = null;

    private ParentControlReporter() {
    }

    // Body lost; written from its sites (MessageDispatcher's kidsFriendControl, kidsParentControl
    // and SensitivityControl notices): the source, the friend's and the account's membership.
    public static void report(String from, String kidVipType, String parentVipType) {
        // A LinkedHashMap keeps the keys in this order in the log.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("from", from);
        params.put("kidVipType", kidVipType);
        params.put("parentVipType", parentVipType);
        send(EVENT_RECEIVED, params);
    }

    // Body lost; written from its sites (MessageDispatcher's remote kidsFriendControl and
    // SensitivityControl answers): the source, the friend's membership and "remoteApprove"/"remoteDeny".
    public static void reportWithReason(String from, String kidVipType, String result) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("from", from);
        params.put("kidVipType", kidVipType);
        params.put("result", result);
        send(EVENT_REMOTE_RESULT, params);
    }

    private static void send(String event, Map<String, Object> params) {
        // An event with no name is dropped instead of being sent.
        if (event != null) {
            LogUploader.sendLog(12, event, params);
        }
    }
}
