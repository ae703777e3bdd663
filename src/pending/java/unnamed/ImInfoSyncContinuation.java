/*
 * Saves the locals and resume point of handleImInfo across suspensions, so the coroutine can
 * continue where it stopped.
 */
package unnamed;

import com.zenrimex.cyvabex.bean.ImInfoReceiveInfo;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

// Suspended state of ImMessageHandler.handleImInfo
public final class ImInfoSyncContinuation extends ContinuationImpl {
    public String extraInfo;
    public ImRecord receiverRecord;
    public ImRecord conversationRecord;
    public int index;
    public int count;
    public int flags;
    public long timestamp;
    public Object result;
    public int stateFlags;
    public ImInfoReceiveInfo receiveInfo;
    public String peerUid;
    public String messageType;
    public String messageText;
    public ImRecord senderRecord;
    public String serverId;
    public JSONObject payload;
    public final ImMessageHandler owner;

    public ImInfoSyncContinuation(ImMessageHandler owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) throws JSONException {
        // Setting the sign bit of stateFlags follows the Kotlin convention for marking a
        // continuation as resumed, so handleImInfo continues from this saved state. It is
        // re-entered with null and 0 plus this object.
        this.result = value;
        this.stateFlags |= -2147483648;
        return this.owner.handleImInfo(null, 0, this);
    }
}
