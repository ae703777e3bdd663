/*
 * Holds the upstream Disposable in an atomic reference and delivers at most one error to a
 * SingleObserver. Swapping in the DISPOSED marker is what marks it finished, and dispose and
 * isDisposed delegate to the same marker logic.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import java.util.concurrent.atomic.AtomicReference;

public final class AutoDisposableObserver extends AtomicReference<Disposable> implements Disposable {
    public final SingleObserver observer;

    public AutoDisposableObserver(SingleObserver singleObserver) {
        this.observer = singleObserver;
    }

    /**
     * A null error is replaced by a NullPointerException. getAndSet lets only one caller win. The
     * previous resource is disposed in finally even if onError throws. The method returns false
     * when already disposed.
     */
    public final boolean tryOnError(Throwable th) {
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        Disposable disposable = (Disposable) get();
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (disposable != disposableHelper) {
            Disposable andSet = getAndSet(disposableHelper);
            if (andSet != disposableHelper) {
                try {
                    this.observer.onError(th);
                    return true;
                } finally {
                    if (andSet != null) {
                        andSet.dispose();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }

    public final String toString() {
        return StringUtils3.concat(AutoDisposableObserver.class.getSimpleName(), "{", super.toString(), "}");
    }
}
