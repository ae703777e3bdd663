/*
 * Adapts an RxJava Observer into an Emitter that forwards values and terminal events only while it
 * is not disposed. The AtomicReference it extends holds the attached resource. onError and
 * onComplete dispose that resource after delivery, so events arriving later are dropped.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.internal.disposables.CancellableDisposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultEmitter extends AtomicReference<Disposable> implements Disposable, io.reactivex.Emitter {
    public final io.reactivex.Observer downstream;

    public ResultEmitter(io.reactivex.Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onNext(Object value) {
        // A null value becomes an error sent through onError instead of being forwarded.
        if (value == null) {
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        if (!isDisposed()) {
            this.downstream.onNext(value);
        }
    }

    public void setCancellable(Cancellable action) {
        // DisposableHelper.set disposes any resource already held; if the emitter is already
        // disposed, the new resource is disposed at once.
        DisposableHelper.set(this, new CancellableDisposable(action));
    }

    public boolean tryOnError(Throwable th) {
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        if (!isDisposed()) {
            // Dispose runs in finally, so the emitter ends up disposed even if downstream onError
            // throws; the false branch tells the caller the error was not delivered.
            try {
                this.downstream.onError(th);
                return true;
            } finally {
                dispose();
            }
        } else {
            return false;
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            try {
                this.downstream.onComplete();
            } finally {
                dispose();
            }
        }
    }

    public void onError(Throwable th) {
        // Errors that arrive after disposal go to the global RxJavaPlugins handler instead of
        // being lost.
        if (!tryOnError(th)) {
            io.reactivex.plugins.RxJavaPlugins.onError(th);
        }
    }

    @Override
    public String toString() {
        return ResultEmitter.class.getSimpleName() + "{" + super.toString() + "}";
    }
}
