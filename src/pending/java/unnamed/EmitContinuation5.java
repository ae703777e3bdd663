/*
 * Continuation for a suspended emit call: when resumed it saves the result, flags its label and
 * re-enters the collector's emit with itself so emit can carry on from the saved state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation5 extends ContinuationImpl {
    public final FlowCollectorAdapter collector;
    public EmitTarget continuation;
    public int label;
    public Object value;

    public EmitContinuation5(FlowCollectorAdapter flow, Continuation continuation) {
        super(continuation);
        this.collector = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the top bit of label, which emit's state machine reads to tell a resumed call from
        // a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
