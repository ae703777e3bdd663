/*
 * A Completable that finishes at once for every subscriber, shared through one INSTANCE. Because
 * it also implements ScalarCallable, RxJava operators can see it as empty when the chain is
 * assembled, without subscribing.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

/** RxJava's CompletableEmpty (R8 had renamed its types): completes at once. */
public final class EmptyCompletable extends Completable implements ScalarCallable<Object> {

    public static final EmptyCompletable INSTANCE = new EmptyCompletable();

    @Override
    protected final void subscribeActual(final CompletableObserver observer) {
        // Gives the observer an already-finished disposable and then signals onComplete, with no
        // error and no delay.
        EmptyDisposable.complete(observer);
    }

    @Override
    public final Object call() {
        // Returning null from a ScalarCallable tells RxJava's fusion code that the source has no
        // value.
        return null;
    }
}
