/*
 * Fans upstream events out to inner observers held in an array that is replaced by copy-on-write
 * compare-and-set. The array reference doubles as state: EMPTY_OBSERVERS means none, TERMINATED
 * means finished, told apart only by identity. On complete, error or dispose it first clears the
 * shared parent reference if that still points here, then swaps in TERMINATED.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;

public final class MulticastObserver implements Observer, Disposable {
    public final AtomicReference<AtomicDisposableRef[]> observers;
    public static final AtomicDisposableRef[] EMPTY_OBSERVERS = new AtomicDisposableRef[0];
    /**
     * A separate zero-length array from EMPTY_OBSERVERS; only its identity marks termination.
     */
    public static final AtomicDisposableRef[] TERMINATED = new AtomicDisposableRef[0];
    public final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();
    public final AtomicReference<MulticastObserver> parent;
    public final AtomicBoolean shouldConnect;

    public MulticastObserver(AtomicReference<MulticastObserver> atomicReference) {
        this.observers = new AtomicReference<AtomicDisposableRef[]>(EMPTY_OBSERVERS);
        this.parent = atomicReference;
        this.shouldConnect = new AtomicBoolean();
    }

    public final void remove(AtomicDisposableRef inner) {
        while (true) {
            AtomicDisposableRef[] current = this.observers.get();
            int length = current.length;
            if (length == 0) {
                return;
            }
            int index = -1;
            for (int i = 0; i < length; i++) {
                // Matches by equals and removes only the first hit; an absent entry or an empty or
                // terminated array returns unchanged.
                if (current[i].equals(inner)) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            AtomicDisposableRef[] updated;
            if (length == 1) {
                updated = EMPTY_OBSERVERS;
            } else {
                updated = new AtomicDisposableRef[length - 1];
                System.arraycopy(current, 0, updated, 0, index);
                // E.g. length 3, index 1: entry 0 is copied, then entry 2 lands at position 1 of
                // the new length-2 array.
                System.arraycopy(current, index + 1, updated, index, length - index - 1);
            }
            // Retry the swap while the array is unchanged, otherwise start over
            do {
                if (this.observers.compareAndSet(current, updated)) {
                    return;
                }
            } while (this.observers.get() == current);
        }
    }

    @Override
    public void dispose() {
        // Runs only if the array was not already TERMINATED, so a second dispose, or one after
        // onComplete or onError, does nothing.
        if (this.observers.getAndSet(TERMINATED) != TERMINATED) {
            do {
            } while (!this.parent.compareAndSet(this, null) && this.parent.get() == this);
            DisposableHelper.dispose(this.upstream);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.observers.get() == TERMINATED;
    }

    @Override
    public void onComplete() {
        do {
        } while (!this.parent.compareAndSet(this, null) && this.parent.get() == this);
        for (AtomicDisposableRef atomicDisposableRef : this.observers.getAndSet(TERMINATED)) {
            atomicDisposableRef.observer.onComplete();
        }
    }

    @Override
    public void onError(Throwable error) {
        do {
        } while (!this.parent.compareAndSet(this, null) && this.parent.get() == this);
        AtomicDisposableRef[] terminatedObservers = this.observers.getAndSet(TERMINATED);
        // With no observers to receive it, the error goes to RxErrors.onError rather than being
        // dropped.
        if (terminatedObservers.length != 0) {
            for (AtomicDisposableRef atomicDisposableRef : terminatedObservers) {
                atomicDisposableRef.observer.onError(error);
            }
            return;
        }
        RxErrors.onError(error);
    }

    @Override
    public void onNext(Object value) {
        // Iterates a snapshot, so an observer removed meanwhile may still get this value.
        for (AtomicDisposableRef atomicDisposableRef : this.observers.get()) {
            atomicDisposableRef.observer.onNext(value);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this.upstream, disposable);
    }
}
