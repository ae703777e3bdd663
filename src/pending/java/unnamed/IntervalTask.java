/*
 * Emits 0, 1, 2 and so on to a single observer, one value per call to run, until disposed; the
 * inherited AtomicReference holds the disposal marker that DisposableHelper sets and checks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class IntervalTask extends AtomicReference implements Disposable, Runnable {

    public long counter;
    public final Observer observer;

    public IntervalTask(Observer observer) {
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void run() {
        if (get() != DisposableHelper.DISPOSED) {
            // The counter advances only when a value is emitted, so after a stop no number is
            // skipped.
            long count = this.counter;
            this.counter = count + 1;
            this.observer.onNext(Long.valueOf(count));
        }
    }
}
