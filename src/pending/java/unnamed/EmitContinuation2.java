/*
 * Coroutine continuation that resumes FlowMapper.emit after a suspension.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowMapper flow;

    public EmitContinuation2(FlowMapper flow, Continuation $completion) {
        super($completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The resume value is saved and the label's top bit set before emit is re-entered with
        // this same object, so emit gets the saved state instead of a new continuation.
        this.label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
