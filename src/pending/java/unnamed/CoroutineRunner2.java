/*
 * Runs a coroutine block lazily: the constructor only creates the continuation, and invokeSuspend
 * starts it. A failure during start is reported through resumeWith and then thrown again to the
 * caller.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineRunner2 extends SuspendingAwaiter {
    public final Continuation continuation;

    public CoroutineRunner2(CoroutineContext2 coroutineContext2, Combiner block) {
        super(coroutineContext2, true, false);
        this.continuation = ContinuationIntercepted.createContinuation(block, this, this);
    }

    @Override
    public final void invokeSuspend() {
        try {
            try {
                // Resumes through the intercepted continuation with Unit, so the block starts
                // under the context's interceptor rather than directly on the caller.
                ContinuationResumer.resume(ContinuationIntercepted.intercepted(this.continuation), Unit2.INSTANCE);
            } catch (Throwable throwable) {
                // The wrapper is removed so both the result and the rethrown error carry the
                // original cause.
                if (throwable instanceof WrappedException) {
                    throwable = ((WrappedException) throwable).originalCause;
                }
                resumeWith(Results.failure(throwable));
                throw throwable;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked, so a checked throwable passes through without
        // a throws clause.
        throw (T) thrown;
    }
}
