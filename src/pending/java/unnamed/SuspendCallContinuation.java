/*
 * Continuation frame for a suspending call made through SuspendCallOwner. It carries fields for
 * the receiver, scope, store, host and result between suspensions. On resume, it records the
 * value, sets the top bit of stateFlags and calls SuspendCallOwner.invokeCall again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation extends ContinuationImpl {
    public SuspendCallOwner receiver;
    public ValueCollector scope;
    public CallStore store;
    public CancellableJob host;
    public Object result;
    public int stateFlags;
    public final SuspendCallOwner owner;

    public SuspendCallContinuation(SuspendCallOwner launcher, Continuation saver) {
        super(saver);
        this.owner = launcher;
    }

    @Override
    public final Object invokeSuspend(Object coroutine) {
        // Store the resumed value, flag the resumption and re-enter the suspending call.
        result = coroutine;
        stateFlags |= Integer.MIN_VALUE;
        return SuspendCallOwner.invokeCall(this.owner, null, this);
    }
}
