package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Collection;
import java.util.concurrent.Callable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

/**
 * Kind picks the operator: 0 seeds an observer with a supplied initial value, 1 filters distinct
 * keys into a supplied collection, and any other kind attaches callback handlers.
 */
public final class ReactiveSourceSubscription extends AbstractObservable {
    public final Object logo;
    public final Object secondary;
    public final int kind;

    public ReactiveSourceSubscription(Single singleObserver, Object first, Object second, int i) {
        super(singleObserver);
        this.kind = i;
        this.logo = first;
        this.secondary = second;
    }

    @Override // unnamed.AbstractObservable
    public final void subscribeActual(Observer observer) {
        switch (this.kind) {
            case 0:
                Object initial = this.logo;
                try {
                    // The initial value is read before subscribing upstream. A null value or a
                    // failure is sent to the observer as an error, and the source is never
                    // subscribed.
                    initial = ((ValueHolder) initial).value;
                    ObjectHelper.requireNonNull(initial, "The initialSupplier returned a null value");
                } catch (Throwable failure) {
                    EmptyDisposable.error(failure, observer);
                    return;
                }
                UpstreamSource upstream = this.source;
                Object consumer = this.secondary;
                final Object seed = initial;
                upstream.subscribe(new SeededObserver(observer, seed, (OnSubscribeConsumer) consumer, 0));
                return;
            case 1:
                Object call = this.secondary;
                Collection collection;
                try {
                    call = ((Callable) call).call();
                    ObjectHelper.requireNonNull(call, "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
                    collection = (Collection) call;
                } catch (Throwable failure) {
                    // Fatal errors are thrown again rather than sent downstream. Other failures,
                    // including a null collection, end the observer with an error.
                    Exceptions.throwIfFatal(failure);
                    EmptyDisposable.error(failure, observer);
                    return;
                }
                // A new collection is made on every subscription, so separate subscribers never
                // share the keys seen.
                this.source.subscribe(new DistinctKeySubscriber(observer, (io.reactivex.functions.Function) this.logo, collection));
                return;
            default:
                this.source.subscribe(new CallbackObserver2(observer, (Consumer) this.logo, (Action) this.secondary));
                return;
        }
    }
}
