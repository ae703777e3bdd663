/*
 * Holds the state of a suspended SuspendingReader.read call (frame, result and label) so that
 * resuming re-enters read.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumableContinuation extends ContinuationImpl {
    public ReadState frame;
    public Object result;
    public int label;
    public final SuspendingReader owner;

    public ResumableContinuation(SuspendingReader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering read with this continuation; 0L and null
        // fill the other arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.read(0L, null, this);
    }
}
