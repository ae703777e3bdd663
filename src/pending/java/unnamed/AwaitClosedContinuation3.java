/*
 * Holds the suspended state of a PunctCapSegSession awaitClosed call (pendingChannel, result,
 * state) and resumes it by calling awaitClosed again with this same object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class AwaitClosedContinuation3 extends ContinuationImpl {
    public final PunctCapSegSession channel;
    public PunctCapSegSession pendingChannel;
    public Object result;
    public int state;

    public AwaitClosedContinuation3(PunctCapSegSession punctCapSegSession, Continuation continuation3) {
        super(continuation3);
        this.channel = punctCapSegSession;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored first, so awaitClosed can read it from this object when it
        // is re-entered just below.
        this.result = obj;
        // Setting the sign bit of state leaves the low bits unchanged and marks the object before
        // it goes back to awaitClosed.
        this.state |= Integer.MIN_VALUE;
        return this.channel.awaitClosed(this);
    }
}
