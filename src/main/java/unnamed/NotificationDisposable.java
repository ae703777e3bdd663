/*
 * Wraps an RxJava Disposable in a Serializable holder. toString prints the wrapped value inside
 * NotificationLite.Disposable[...].
 */
package unnamed;

import java.io.Serializable;
import io.reactivex.disposables.Disposable;

public final class NotificationDisposable implements Serializable {

    public final Disposable disposable;

    public NotificationDisposable(final Disposable pDisposable) {
        super();
        this.disposable = pDisposable;
    }

    @Override
    public final String toString() {
        return "NotificationLite.Disposable[" + this.disposable + "]";
    }
}
