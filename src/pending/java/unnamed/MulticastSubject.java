/*
 * Observer that passes onNext, onError and onComplete on to one EventObserver and keeps a
 * copy-on-write array of ObserverHandle entries in an AtomicReference. A terminal signal sets done
 * and swaps in the shared TERMINATED array, and dispose does the same. isDisposed checks for that
 * array by identity. remove takes one handle out with a compare-and-set retry loop. The instance
 * itself is the AtomicReference that holds the upstream Disposable.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class MulticastSubject extends AtomicReference implements Observer, Disposable {
    public final EventObserver downstream;
    public final AtomicReference observers;
    public final AtomicBoolean started;
    /**
     * Set by the first terminal signal. After that, onNext and onComplete do nothing, and a
     * further onError goes to RxErrors.report.
     */
    public boolean done;
    public final static ObserverHandle[] EMPTY_OBSERVERS = new ObserverHandle[0];
    /**
     * EMPTY_OBSERVERS and TERMINATED are both empty but distinct arrays. The code tells them apart
     * only by reference, so they must never be merged into one instance.
     */
    public final static ObserverHandle[] TERMINATED = new ObserverHandle[0];

    public MulticastSubject(EventObserver downstream) {
        this.downstream = downstream;
        this.observers = new AtomicReference<>(EMPTY_OBSERVERS);
        this.started = new AtomicBoolean();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The loop runs only when setOnce reports that the upstream disposable was stored.
        if (DisposableHelper.setOnce(this, disposable)) {
            ObserverHandle[] current = (ObserverHandle[]) this.observers.get();
            for (ObserverHandle observer : current) {
                this.downstream.onSubscribe(observer);
            }
        }
    }

    @Override
    public final void onNext(Object value) {
        if (!this.done) {
            EventObserver downstream = this.downstream;
            downstream.onNext(value);

            ObserverHandle[] observers = (ObserverHandle[]) this.observers.get();
            for (ObserverHandle observer : observers) {
                downstream.onSubscribe(observer);
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (!this.done) {
            this.done = true;

            EventObserver downstream = this.downstream;
            downstream.onError(throwable);

            AtomicReference observersRef = this.observers;
            // getAndSet installs TERMINATED and returns the previous handles in one atomic step,
            // so a concurrent remove cannot change the array in between.
            ObserverHandle[] old = (ObserverHandle[]) observersRef.getAndSet(TERMINATED);
            for (ObserverHandle observer : old) {
                downstream.onSubscribe(observer);
            }
        } else {
            RxErrors.report(throwable);
        }
    }

    public final void remove(ObserverHandle observer) {
        while (true) {
            AtomicReference observersRef = this.observers;
            ObserverHandle[] current = (ObserverHandle[]) observersRef.get();
            int length = current.length;
            // An empty array, TERMINATED included, has nothing to remove.
            if (length == 0) {
                return;
            }
            int index = 0;
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                }
                // Handles are matched with equals, and only the first match is removed.
                if (current[index].equals(observer)) {
                    break;
                }
                index++;
            }
            if (index < 0) {
                return;
            }
            ObserverHandle[] newArray;
            // Removing the only handle reuses the shared EMPTY_OBSERVERS instead of allocating a
            // new array. For example, removing index 1 from [a, b, c] copies a and then c, giving
            // [a, c].
            if (length == 1) {
                newArray = EMPTY_OBSERVERS;
            } else {
                newArray = new ObserverHandle[length - 1];
                System.arraycopy(current, 0, newArray, 0, index);
                System.arraycopy(current, index + 1, newArray, index, length - index - 1);
            }
            // Retry the swap while the array is unchanged; restart the search if it changed.
            do {
                if (observersRef.compareAndSet(current, newArray)) {
                    return;
                }
            } while (observersRef.get() == current);
        }
    }

    @Override
    public final void dispose() {
        AtomicReference observersRef = this.observers;
        // TERMINATED is set before the upstream is disposed, so isDisposed is already true during
        // that call.
        observersRef.set(TERMINATED);
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        // Terminal signals install TERMINATED as well, so this also returns true after onError or
        // onComplete.
        return this.observers.get() == TERMINATED;
    }

    @Override
    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            EventObserver downstream = this.downstream;
            downstream.onComplete();
            AtomicReference observersRef = this.observers;
            ObserverHandle[] old = (ObserverHandle[]) observersRef.getAndSet(TERMINATED);
            for (ObserverHandle observer : old) {
                downstream.onSubscribe(observer);
            }
        }
    }
}
