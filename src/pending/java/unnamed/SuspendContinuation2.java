/*
 * Continuation frame for CoroutineOwner.runSuspending. It records the value each resumption
 * delivers and a label, and on resume it re-enters runSuspending with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.Pair;

public final class SuspendContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final CoroutineOwner owner;
    public CoroutineOwner pendingCollector;
    public ResourceHandle pendingEmitter;
    public ChannelState pendingChannel;
    public Pair pendingJob;

    public SuspendContinuation2(CoroutineOwner coroutineOwner, Continuation continuation) {
        super(continuation);
        this.owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit while keeping the low bits, so the stored step survives; e.g. label 2
        // becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return CoroutineOwner.runSuspending(this.owner, this);
    }
}
