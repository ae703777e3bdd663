/*
 * Suspension state for ChatMediaViewer.ensureDownloadable: invokeSuspend stores the resumed value,
 * sets label's top bit, and calls that function again with a null call log and itself.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

public final class LoadCallLogContinuation extends ContinuationImpl {
    public CallLog callLog;
    public Object result;
    public int label;
    public final ChatMediaViewer this$0;

    public LoadCallLogContinuation(ChatMediaViewer owner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ChatMediaViewer.ensureDownloadable(this.this$0, (CallLog) null, this);
    }
}
