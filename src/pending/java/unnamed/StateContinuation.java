/*
 * Continuation object for StateSource.load that keeps its start time, done flag, AutoCloseable,
 * last result and label across suspensions, tied to the owning source in this$0.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StateContinuation extends ContinuationImpl
{
    public long startTime;
    public boolean done;
    public AutoCloseable closeable;
    public Object result;
    public int label;
    public final StateSource this$0;
    
    public StateContinuation(final StateSource this$0, final Continuation completion) {
        super(completion);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        // Stores the resumed value and sets label's sign bit, then re-enters load with this
        // continuation.
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return StateSource.load(this.this$0, 0L, false, this);
    }
}
