/*
 * Helpers for starting a coroutine block directly and for reporting coroutine exceptions.
 * runCoroutineBlock runs the block in the caller's thread, turns its outcome into the coroutine's
 * completion state, and returns a value, the suspend marker, or throws. handleCoroutineException
 * sends a failure to the error handler stored in the context, or to UncaughtHandlers when there is
 * none or the handler itself fails.
 */
package unnamed;

public abstract class CoroutineExceptionHandlers {
    /**
     * The block gets abstractTimeoutCoroutine2 as receiver and abstractTimeoutCoroutine as
     * completion. When z is false, a TimeoutFailure raised by this same coroutine does not
     * propagate: the block's own result is returned instead.
     */
    public static final Object runCoroutineBlock(AbstractTimeoutCoroutine abstractTimeoutCoroutine, boolean z, AbstractTimeoutCoroutine abstractTimeoutCoroutine2, Combiner coreEventListenerForPath) {
        Object obja;
        try {
            // A ContinuationBase block is invoked directly after its arity is checked to be 2; any
            // other block goes through startUndispatched.
            if (coreEventListenerForPath instanceof ContinuationBase) {
                FunctionTypes.checkFunctionArity(2, coreEventListenerForPath);
                obja = ((Combiner) coreEventListenerForPath).invoke(abstractTimeoutCoroutine2, abstractTimeoutCoroutine);
            } else {
                obja = ContinuationIntercepted.startUndispatched(coreEventListenerForPath, abstractTimeoutCoroutine2, abstractTimeoutCoroutine);
            }
        } catch (Throwable th) {
            // A DispatchFailure is unwrapped, its original cause is recorded as the coroutine's
            // failure, and that cause is rethrown rather than turned into a result.
            if (th instanceof DispatchFailure) {
                Throwable original = ((DispatchFailure) th).original;
                abstractTimeoutCoroutine.reportFailure(new FailedResult(original, false));
                throw sneakyThrow(original);
            }
            obja = new FailedResult(th, false);
        }
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        // A suspended block finishes later through its completion, so nothing is completed here.
        if (obja == suspendMarker) {
            return suspendMarker;
        }
        Object objO = abstractTimeoutCoroutine.tryComplete(obja);
        // PENDING means the coroutine could not finish yet, for example while it waits on
        // children, so the caller sees a suspension.
        if (objO == JobStates.PENDING) {
            return suspendMarker;
        }
        abstractTimeoutCoroutine.onUndispatchedComplete();
        if (objO instanceof FailedResult) {
            if (!z) {
                Throwable error = ((FailedResult) objO).error;
                if (error instanceof TimeoutFailure && ((TimeoutFailure) error).coroutine == abstractTimeoutCoroutine) {
                    if (obja instanceof FailedResult) {
                        throw sneakyThrow(((FailedResult) obja).error);
                    }
                    return obja;
                }
            }
            throw sneakyThrow(((FailedResult) objO).error);
        }
        return JobStates.unboxState(objO);
    }

    /**
     * A handler found under ListSupplier.KEY takes the exception and ends the call; otherwise the
     * exception goes to UncaughtHandlers.
     */
    public static final void handleCoroutineException(CoroutineContext2 coroutineContextGetContext, Throwable th) {
        if (th instanceof DispatchFailure) {
            th = ((DispatchFailure) th).original;
        }
        try {
            CoroutineErrorHandler handler = (CoroutineErrorHandler) coroutineContextGetContext.get(ListSupplier.KEY);
            if (handler != null) {
                handler.handleException(coroutineContextGetContext, th);
                return;
            }
        } catch (Throwable th2) {
            // If the handler rethrows the same exception it is passed on unchanged; a different
            // exception is wrapped, with the original attached as suppressed, so that neither is
            // lost.
            if (th != th2) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                ThrowableUtil.addSuppressed(runtimeException, th);
                th = runtimeException;
            }
            UncaughtHandlers.handle(coroutineContextGetContext, th);
            return;
        }
        UncaughtHandlers.handle(coroutineContextGetContext, th);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
