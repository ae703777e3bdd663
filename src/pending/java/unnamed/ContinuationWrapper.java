/*
 * Coroutine frame for FinalSegmentDecoder.decodeSegment. On resume it stores the result, flags its
 * state and calls that method again, passing itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    public int state;
    public FinalSegmentDecoder delegate;
    public final FinalSegmentDecoder owner;

    public ContinuationWrapper(FinalSegmentDecoder owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks the frame as resumed and leaves every other bit of state
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.decodeSegment(this);
    }
}
