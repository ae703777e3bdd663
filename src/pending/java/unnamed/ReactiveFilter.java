/*
 * Reduces a stream of PermissionRequest items to one Boolean for the downstream observer, then
 * completes. It also serves as that observer's Disposable by forwarding to the upstream one. The
 * done flag keeps to a single terminal signal: once a decision or error is sent, later items and
 * completions are ignored and later errors go to RxJavaPlugins. onSubscribe must run before
 * onNext, dispose or isDisposed, because upstreamDisposable is unset until then.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

// Kind 0 completes with false at the first item that is not granted, or with true if none was.
// Any other kind completes with true at the first item that needs a rationale, or with false if none did.
public final class ReactiveFilter implements Observer, Disposable {

    public final int kind;
    /**
     * Set before any terminal signal goes downstream, so values or errors that arrive afterwards
     * are dropped.
     */
    public boolean done;
    public final Observer downstream;
    public Disposable upstreamDisposable;

    public ReactiveFilter(Observer downstream, EventSink eventSink, int kind) {
        this.kind = kind;
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable upstreamDisposableImpl) {
        if (this.kind != 0) {
            // validate refuses a second subscription, so downstream is subscribed only once.
            if (DisposableHelper.validate(this.upstreamDisposable, upstreamDisposableImpl)) {
                this.upstreamDisposable = upstreamDisposableImpl;
                this.downstream.onSubscribe(this);
            }
        } else if (DisposableHelper.validate(this.upstreamDisposable, upstreamDisposableImpl)) {
            this.upstreamDisposable = upstreamDisposableImpl;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(Object item) {
        if (this.kind != 0) {
            if (!this.done) {
                try {
                    // An item that is not a PermissionRequest makes the cast throw. After the
                    // fatal-error check, the upstream is disposed and the error is sent through
                    // onError.
                    if (!((PermissionRequest) item).shouldShowRationale) {
                        return;
                    }
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    this.upstreamDisposable.dispose();
                    onError(th);
                    return;
                }
                // For a deciding item, the upstream is cancelled first, then TRUE and completion
                // are emitted.
                this.done = true;
                this.upstreamDisposable.dispose();
                Observer downstream = this.downstream;
                downstream.onNext(Boolean.TRUE);
                downstream.onComplete();
            }
            return;
        }
        if (!this.done) {
            try {
                // Granted items are skipped. The first refused item ends the stream with FALSE
                // below.
                if (((PermissionRequest) item).granted) {
                    return;
                }
            } catch (Throwable th2) {
                Exceptions.throwIfFatal(th2);
                this.upstreamDisposable.dispose();
                onError(th2);
                return;
            }
            this.done = true;
            this.upstreamDisposable.dispose();
            Observer downstream2 = this.downstream;
            downstream2.onNext(Boolean.FALSE);
            downstream2.onComplete();
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (this.kind != 0) {
            if (this.done) {
                // Errors that arrive after a decision can no longer reach downstream, so they go
                // to the global RxJava error handler.
                RxJavaPlugins.onError(th);
                return;
            } else {
                this.done = true;
                this.downstream.onError(th);
                return;
            }
        }
        if (this.done) {
            RxJavaPlugins.onError(th);
        } else {
            this.done = true;
            this.downstream.onError(th);
        }
    }

    @Override
    public final void onComplete() {
        // Completion emits a value only when no item decided earlier. After a decision it is
        // ignored.
        if (this.kind != 0) {
            if (!this.done) {
                this.done = true;
                this.downstream.onNext(Boolean.FALSE);
                this.downstream.onComplete();
                return;
            }
            return;
        }
        if (!this.done) {
            this.done = true;
            Observer downstream = this.downstream;
            downstream.onNext(Boolean.TRUE);
            downstream.onComplete();
        }
    }

    @Override
    public final boolean isDisposed() {
        // Both kinds report the upstream's state directly.
        if (this.kind != 0) {
            return this.upstreamDisposable.isDisposed();
        }
        return this.upstreamDisposable.isDisposed();
    }

    @Override
    public final void dispose() {
        if (this.kind != 0) {
            this.upstreamDisposable.dispose();
        } else {
            this.upstreamDisposable.dispose();
        }
    }
}
