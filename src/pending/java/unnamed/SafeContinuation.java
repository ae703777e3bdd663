/*
 * Wraps a delegate continuation so that a result is delivered only once. A resume that arrives
 * while the state is UNDECIDED is stored in the result field. A resume that arrives after the
 * state became COROUTINE_SUSPENDED switches it to RESUMED and is forwarded to the delegate. A
 * resume in any other state fails with "Already resumed".
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Lets a continuation be resumed at most once, even when it is resumed before the caller has
 * suspended.
 */
public final class SafeContinuation implements Continuation, CoroutineStackFrame {
    /**
     * Bound to the field named "result" by name, so renaming that field breaks the updater when
     * the class loads.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;
    private volatile Object result;

    public SafeContinuation(Continuation delegate, CoroutineSingletons result) {
        this.delegate = delegate;
        this.result = result;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation cont = this.delegate;
        // The delegate is reported as the caller frame only when it is itself a stack frame;
        // otherwise the chain ends here.
        if (cont instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) cont;
        }
        return null;
    }

    @Override
    public final CoroutineContext2 getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        for (; ; ) {
            Object cur = this.result;
            CoroutineSingletons undecidedState = CoroutineSingletons.UNDECIDED;
            if (cur == undecidedState) {
                if (RESULT_UPDATER.compareAndSet(this, undecidedState, result)) {
                    return;
                }
                // A failed CAS means another thread changed the state, so the loop reads it again.
                continue;
            } else {
                CoroutineSingletons coroutineSuspendedState = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (cur != coroutineSuspendedState) {
                    CoroutineStateErrors.fail("Already resumed");
                    return;
                }

                CoroutineSingletons resumedState = CoroutineSingletons.RESUMED;
                // Switching to RESUMED before calling the delegate sends any later resume to the
                // "Already resumed" branch.
                if (RESULT_UPDATER.compareAndSet(this, coroutineSuspendedState, resumedState)) {
                    this.delegate.resumeWith(result);
                    return;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }
}
