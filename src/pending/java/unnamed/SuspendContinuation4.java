/*
 * Resumption state for a suspending TaskRunner.execute call: when resumed, invokeSuspend stores
 * the incoming result, flags the label, and calls execute again with this object as its
 * continuation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation4
        extends ContinuationImpl {
    public String tag;
    public Object result;
    public int label;
    public Function1 block;
    public TaskRunner ctx;
    public final TaskRunner owner;
    public ScopeHandle scope;

    /**
     * owner is the runner whose execute is re-entered on each resume, and completion is passed on
     * to ContinuationImpl.
     */
    public SuspendContinuation4(TaskRunner ownerRef, Continuation completion) {
        super(completion);
        owner = ownerRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells execute that it is being resumed rather than called fresh.
        label |= 0x80000000;
        return owner.execute(null, null, this);
    }
}
