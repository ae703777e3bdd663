/*
 * Deferred built on BaseCoroutine: the constructor passes its context and flags to the superclass,
 * and await returns whatever awaitInternal yields for the given continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class SuspendingAwaiter extends BaseCoroutine implements Deferred2 {
    public SuspendingAwaiter(CoroutineContext2 parharContest, boolean initiallyActive, boolean lockFree) {
        super(parharContest, initiallyActive, lockFree);
    }

    @Override
    public final Object await(Continuation $completion) {
        Object result = awaitInternal($completion);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
