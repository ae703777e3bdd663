/*
 * Carries a suspended call to SemanticsState.process, which is re-entered with this object on each
 * resumption so the call can continue from the values kept in these fields.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class OwnerContinuation2 extends ContinuationImpl {
    public final SemanticsState owner;
    public PendingArgument secondArg;
    public Object result;
    public int suspendFlags;
    public ReceiverHolder receiver;

    public OwnerContinuation2(SemanticsState owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // The resume value is stored before re-entry because process receives only this
        // continuation, not the value itself.
        this.result = object;
        // Sets the sign bit of the suspend flags before resuming owner.process with this
        // continuation.
        this.suspendFlags |= 0x80000000;
        return this.owner.process(this);
    }
}
