/*
 * Continuation for a suspending call on SuspendOwner. When resumed, it stores the result, sets the
 * top bit of label and calls owner.continueWith again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation16 extends ContinuationImpl {

    public Object result;
    public int label;
    public final SuspendOwner owner;

    public SuspendContinuation16(SuspendOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The lower 31 bits of label stay as they were. For example, 1 becomes 0x80000001
        // (Integer.MIN_VALUE + 1).
        label |= Integer.MIN_VALUE;
        this.result = result;
        return owner.continueWith(null, this);
    }
}
