/*
 * Disposable link between one observer and a MulticastObserver: the atomic slot holds that parent,
 * or this object once disposed, and dispose swaps itself in and removes itself from any parent it
 * found.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class AtomicDisposableRef extends AtomicReference<Object> implements Disposable {
    public final Observer observer;

    public AtomicDisposableRef(Observer observer) {
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        Object p = getAndSet(this);
        if (p != null && p != this) {
            ((MulticastObserver) p).remove(this);
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == this;
    }
}
