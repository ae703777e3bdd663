/*
 * Continuation that stores the resumed value and re-enters owner.execute with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendingContinuation3 extends ContinuationImpl {
    public final SuspendingOwner owner;
    public Object result;
    public int labelFlags;

    public SuspendingContinuation3(SuspendingOwner owner, Continuation d) {
        super(d);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption rather than a fresh start of execute.
        this.labelFlags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
