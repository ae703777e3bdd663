/*
 * On resume, stores the result, sets the sign bit of label, and calls
 * KidsTalkiePodsSyncManager.uploadUsageRecord again with this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SuspendResultContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return KidsTalkiePodsSyncManager.uploadUsageRecord(null, 0L, this);
    }
}
