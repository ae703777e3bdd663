/*
 * Holds the state for one suspended call of Sequencer.process. On resume it saves the incoming
 * result, sets the top bit of label and calls process again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendCallImpl extends ContinuationImpl {

    public final Sequencer owner;
    public SequenceStep delegate;
    public Object result;
    public int label;

    public SuspendCallImpl(Sequencer sequencer, Continuation continuation) {
        super(continuation);
        owner = sequencer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Only the sign bit changes; the lower 31 bits keep their value, so a label of 2 becomes
        // Integer.MIN_VALUE + 2.
        label |= Integer.MIN_VALUE;
        return Sequencer.process(owner, null, this);
    }
}
