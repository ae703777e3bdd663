/*
 * Continuation state for a suspending call to RingtonePrefFragment.setImRingtoneMuted. It holds
 * the resume result and the state label.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation3 extends ContinuationImpl {

    public int label;
    public Object result;

    public final RingtonePrefFragment owner;

    public SuspendContinuation3(RingtonePrefFragment owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as resumed from suspension.
        this.label |= Integer.MIN_VALUE;
        // Calls the suspending function again with this continuation, so the call resumes from the
        // saved label.
        return RingtonePrefFragment.setImRingtoneMuted(this.owner, this);
    }
}
