/*
 * Continuation used when AppHelpers.checkMomentVideoLimit suspends. It carries the last result, a
 * state word, a fragment and a token, and on resumption it calls that method again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation8 extends ContinuationImpl {
    public Object result;

    public int state;

    public androidx.fragment.app.w fragment;
    public long token;
    public final AppHelpers owner;

    public SuspendContinuation8(AppHelpers owner, Continuation c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on state before checkMomentVideoLimit is re-entered, with null and 0
        // arguments and this continuation as the last argument.
        state |= Integer.MIN_VALUE;
        return owner.checkMomentVideoLimit(null, 0L, null, this);
    }
}
