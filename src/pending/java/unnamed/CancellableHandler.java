package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Cancel handler that wraps different cancellation actions (disposable
 * handle, function callback, or awaiting continuation).
 */
public final class CancellableHandler extends ErrorHandler2 {
    /** Action selector (0 = dispose a handle, 1 = invoke a callback, otherwise resume a continuation). */
    public final int kind;

    /** The wrapped target (disposable handle, function or continuation). */
    public final Object target;

    /**
     * @param target the cancellation target
     * @param kind the cancellation target type
     */
    public CancellableHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /** @return always {@code false} */
    @Override
    public final boolean isCancellable() {
        // Every kind returns false, so the switch does not change the result.
        switch (this.kind) {
            case 0: return false;
            case 1: return false;
            default: return false;
        }
    }

    /**
     * Handle cancellation for this entry.
     * Dispatches to the appropriate action based on type:
     * - kind 0: disposes a handle
     * - kind 1: invokes a callback function
     * - otherwise: resumes the continuation with the holder's current state
     *
     * @param cause the cancellation cause
     */
    @Override
    public final void onCancel(Throwable cause) {
        int k = this.kind;
        Object tgt = this.target;
        switch (k) {
            case 0: ((DisposableEntry) tgt).dispose(); return;
            case 1: ((Function1) tgt).invoke(cause); return;
            default:
                // The job's final state decides how the awaiting continuation resumes.
                JobStateHolder holder = getChannel();
                Object state = JobStateHolder.states.get(holder);
                AwaitContinuation cont = (AwaitContinuation) tgt;

                // A failed job resumes the waiter with its cause as a failure; any other state is
                // passed as a successful value.
                if (state instanceof FailureState) {
                    Throwable ex = ((FailureState) state).cause;
                    Object res = AwaitResultBoxer.wrap(ex);
                    cont.resumeWith(res);
                    return;
                }
                Object boxed = ResultBoxes.wrap(state);
                cont.resumeWith(boxed);
                return;
        }
    }
}
