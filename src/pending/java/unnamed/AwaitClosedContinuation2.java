/*
 * Suspension frame for channel.awaitClosed: when resumed, invokeSuspend stores the delivered
 * result, sets the sign bit of state and calls awaitClosed again, passing this same frame back in.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AwaitClosedContinuation2 extends ContinuationImpl {
    public Object result;
    public Voxlingua107LidRuntime sender;
    public int state;
    public final Voxlingua107LidRuntime channel;

    public AwaitClosedContinuation2(Voxlingua107LidRuntime voxlingua107LidRuntime, Continuation continuation) {
        super(continuation);
        this.channel = voxlingua107LidRuntime;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.channel.awaitClosed(this);
    }
}
