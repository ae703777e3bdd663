/*
 * Continuation frame for a suspending call on Sequencer: it carries the resumed value and a state
 * word across suspensions, and on resume re-enters through Sequencer.m0 with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SequencedContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final Sequencer sequencer;

    public SequencedContinuation(Sequencer sequencer, Continuation continuation) {
        super(continuation);
        this.sequencer = sequencer;
    }

    @Override
    public final Object invokeSuspend(Object result$kotlin) {
        this.result = result$kotlin;
        // Setting the sign bit marks this frame as being resumed while keeping the low bits
        // intact, e.g. state 1 becomes 0x80000001.
        this.state |= 0x80000000;
        return Sequencer.m0(this.sequencer, this);
    }
}
