package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shown system message as SysMsgTracker tracks it: the link's tracking params, the trace id of
 * the current showing (also kept in the params) and the clicks since that showing.
 */
public final class SysMsgSession {

    public final JSONObject params;
    public final ROLink link;
    public final CallLog log;
    public String traceId;
    public int retryCount;

    public SysMsgSession(JSONObject params, ROLink link, CallLog log) throws JSONException {
        this.params = params;
        this.link = link;
        this.log = log;
        // Each new session gets a fresh random id.
        this.traceId = UUID.randomUUID().toString();
        if (params != null) {
            // params is changed in place, so the caller's object gains the traceId key. With null
            // params the id is kept only in the field.
            params.put("traceId", traceId);
        }
    }
}
