/*
 * Coroutine state for a withTimeoutOrNull call. On resume it records the result, sets the sign bit
 * of suspendState to mark the resumption, and calls withTimeoutOrNull again with a zero timeout
 * and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeoutContinuation extends ContinuationImpl {
    public ValueHolder job;
    public Object result;
    public int suspendState;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        suspendState |= Integer.MIN_VALUE;
        return CoroutineTimeouts.withTimeoutOrNull(0L, null, this);
    }

    public TimeoutContinuation(Continuation completion) {
        super(completion);
    }
}
