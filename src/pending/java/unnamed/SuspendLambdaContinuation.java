/*
 * Continuation state for a suspending call to ValueFlows.collect; it keeps the resumed result, the
 * label and the saved collector state and holder between suspensions.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public CollectorState state;
    public ValueHolder11 holder;
    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return ValueFlows.collect(null, null, this);
    }

    public SuspendLambdaContinuation(Continuation completion) {
        super(completion);
    }
}
