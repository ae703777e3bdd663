/*
 * Coroutine continuation for SuspendingTask.runSuspend. It keeps the state label and the last
 * resumed result, and when resumed it re-enters runSuspend with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation15 extends ContinuationImpl {
    public int label;
    public final SuspendingTask owner;
    public Object result;

    public SuspendContinuation15(SuspendingTask owner, Continuation continuation3) {
        super(continuation3);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored first so that runSuspend can read the resumed value.
        this.result = obj;
        // high bit marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return SuspendingTask.runSuspend(this.owner, this);
    }
}
