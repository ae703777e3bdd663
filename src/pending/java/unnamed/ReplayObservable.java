/*
 * Connectable observable that shares one upstream subscription among its observers. Subscribers
 * join the SharedConnection held in current, and connect subscribes that connection to the source
 * at most once. Both methods create a connection on demand with compare-and-set retries, and
 * remove clears it only if it is still the one given. Observers that arrive after the connection
 * has terminated receive its stored error or completion at once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * Shares a single upstream source among its observers once connected.
 */
public final class ReplayObservable extends ConnectableSource implements ResettableConnection {

    public final Observable4 source;

    /**
     * Connection that new observers join; it is null until first needed, and connect replaces it
     * once it has been disposed.
     */
    public final AtomicReference current;

    public ReplayObservable(Observable4 source) {
        this.source = source;
        this.current = new AtomicReference<>();
    }

    @Override
    public final void subscribeActual(Observer observer) {
        SharedConnection r;

        // Loops until a connection is found or installed; losing the race to another thread means
        // the winner's connection is re-read.
        for (;;) {
            r = (SharedConnection) current.get();
            if (r == null) {
                SharedConnection u = new SharedConnection(current);
                if (!current.compareAndSet(null, u)) {
                    continue;
                }

                r = u;
            }

            ConnectionObserver inner = new ConnectionObserver(observer, r);
            observer.onSubscribe(inner);

            // Copy-on-write add: a failed compareAndSet means the array changed, so it is rebuilt.
            // Example: with two observers the new array holds three, with the newcomer at index 2.
            for (;;) {
                ConnectionObserver[] observers = (ConnectionObserver[]) r.get();

                if (observers == SharedConnection.TERMINATED) {
                    Throwable ex = r.error;
                    if (ex != null) {
                        observer.onError(ex);
                    } else {
                        observer.onComplete();
                    }
                    return;
                }

                int n = observers.length;
                ConnectionObserver[] b = new ConnectionObserver[n + 1];
                System.arraycopy(observers, 0, b, 0, n);
                b[n] = inner;

                if (r.compareAndSet(observers, b)) {
                    // The observer may have been disposed between onSubscribe and the add; it is
                    // then removed again so it doesn't linger.
                    if (inner.isDisposed()) {
                        r.remove(inner);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void connect(Consumer connection) {
        SharedConnection r;
        for (;;) {
            r = (SharedConnection) current.get();
            // A disposed connection is replaced so the connect starts fresh; a live one is reused.
            if (r == null || r.isDisposed()) {
                SharedConnection u = new SharedConnection(current);
                if (!current.compareAndSet(r, u)) {
                    continue;
                }

                r = u;
            }

            break;
        }

        AtomicBoolean connected = r.connected;
        // Only the caller that flips connected from false to true subscribes the source, so
        // concurrent connects subscribe it only once.
        boolean doConnect = !connected.get() && connected.compareAndSet(false, true);

        try {
            // The consumer receives the connection before the source is subscribed, so the caller
            // holds it before any event can flow.
            connection.accept(r);
        } catch (Throwable ex) {
            RxExceptions.throwIfFatal(ex);
            throw ExceptionUtils.wrapRuntime(ex);
        }

        if (doConnect) {
            source.subscribe(r);
        }
    }

    @Override
    public final void remove(Disposable dc) {
        // we don't care if it fails because it means the current has
        // been replaced in the meantime
        current.compareAndSet((SharedConnection) dc, null);
    }
}
