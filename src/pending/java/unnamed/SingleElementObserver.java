/*
 * Passes on at most one item. The first onNext forwards the item, disposes upstream and completes
 * downstream. If upstream completes with no item, it emits defaultValue when one is set, otherwise
 * signals NoSuchElementException when failOnEmpty is set, otherwise just completes. The done flag
 * makes sure only one terminal signal reaches downstream.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingleElementObserver implements StreamObserver, DisposeHandle {
    public final StreamObserver downstream;
    public final Object defaultValue;
    public final boolean failOnEmpty;
    public DisposeHandle upstream;
    /**
     * Starts at 0, so the first item is forwarded; afterwards done makes onNext return before
     * count is read.
     */
    public long count;
    public boolean done;

    public SingleElementObserver(StreamObserver downstream, Object defaultValue, boolean failOnEmpty) {
        this.downstream = downstream;
        this.defaultValue = defaultValue;
        this.failOnEmpty = failOnEmpty;
    }

    @Override
    public final void onSubscribe(DisposeHandle disposable) {
        // The disposable is stored and this observer is passed downstream only when
        // DisposeHelper.validate accepts it against the current upstream.
        if (DisposeHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (done) return;
        long n = this.count;
        if (n == 0L) {
            this.done = true;
            // Upstream is disposed before the item is forwarded, so it stops sending while
            // downstream handles the item.
            this.upstream.dispose();
            downstream.onNext(obj);
            this.downstream.onComplete();
        } else {
            this.count = n + 1;
        }
    }

    @Override
    public final void dispose() {
        upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return upstream.isDisposed();
    }

    @Override
    public final void onComplete() {
        // After an item has already completed the stream, a later completion from upstream is
        // ignored.
        if (this.done) return;
        this.done = true;
        Object object = defaultValue;
        StreamObserver downstream = this.downstream;
        if (object != null) {
            downstream.onNext(object);
            downstream.onComplete();
        } else if (failOnEmpty) {
            downstream.onError(new NoSuchElementException());
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (done) {
            // Errors that arrive after termination go to RxErrors.reportError instead of
            // downstream, which has already finished.
            RxErrors.reportError(th);
        } else {
            done = true;
            downstream.onError(th);
        }
    }
}
