/*
 * Serves as an observer base that holds its upstream Disposable in an atomic reference.
 * setResource passes that reference, the new resource and this class to
 * RxSubscriptions.subscribeOnce. dispose hands the reference to DisposableHelper.dispose.
 * isDisposed checks whether the reference holds DisposableHelper.DISPOSED, comparing by identity.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

public abstract class DisposableHolder2 implements Observer2, Disposable {

    public final AtomicReference resource = new AtomicReference();

    @Override
    public final void setResource(Disposable resource) {
        RxSubscriptions.subscribeOnce(this.resource, resource, getClass());
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(resource);
    }

    @Override
    public final boolean isDisposed() {
        return resource.get() == DisposableHelper.DISPOSED;
    }
}
