/*
 * Adapts future-like objects to this base class and attaches exception recovery to them. chain
 * creates a recovery stage for exceptions of the given class, registers it as a listener on this
 * future and returns it as the derived result.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class ListenableCompat extends FutureBase {
    public static ListenableCompat wrap(ListenableFutureLike listenableFutureLike) {
        // An object that already is a ListenableCompat is returned as is, so wrapping never adds a
        // second layer.
        if (listenableFutureLike instanceof ListenableCompat) {
            return (ListenableCompat) listenableFutureLike;
        }
        return new ForwardingListenableCompat(listenableFutureLike);
    }

    public final ApplyExceptionFunction chain(Class cls, RecoveryFunction recoveryFunction, Executor executor) {
        ApplyExceptionFunction applyExceptionFunction = new ApplyExceptionFunction(this, cls, recoveryFunction);
        addListener(applyExceptionFunction, EglContextFactory.wrapExecutor(executor, applyExceptionFunction));
        return applyExceptionFunction;
    }
}
