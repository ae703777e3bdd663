/*
 * Operator over an upstream stream in which kind decides how each downstream subscriber is wrapped
 * and what source means. Kinds 0 to 3 and 5 subscribe upstream through a single wrapper. Kinds 4,
 * 6 and 7 hand the downstream its disposable before subscribing, and kinds 4 and 7 also subscribe
 * a second source. Any other kind calls source as a Callable for a fresh collection on each
 * subscription.
 */
package unnamed;

import java.util.Collection;

public final class ObservableCallable extends AbstractObservable {
    public final int kind;
    public final Object source;

    /**
     * source must suit the kind: EventSink for 0 and 3, ListSupplier for 1, CompletionAction for
     * 2, WebTracker for 4, StreamFunction for 5, CallObservable for 6, StreamSource for 7, and a
     * Callable returning a Collection for any other value.
     */
    public ObservableCallable(BaseStream stream, Object obj, int i) {
        super(stream);
        this.kind = i;
        this.source = obj;
    }

    // The kind selects which observer wraps the subscriber
    @Override
    public final void subscribeActual(StreamSubscriber observer) {
        switch (this.kind) {
            case 0:
                this.upstream.subscribe(new ReactiveFilter(observer, (EventSink) this.source, 0));
                return;
            case 1:
                this.upstream.subscribe(new ReactiveFilter(observer, (ListSupplier) this.source, 1));
                return;
            case 2:
                this.upstream.subscribe(new ActionWrappingObserver(observer, (CompletionAction) this.source));
                return;
            case 3:
                this.upstream.subscribe(new SinkObserver(observer, (EventSink) this.source, 0));
                return;
            case 4:
                // The downstream gets dual first, then upstream is subscribed, then the WebTracker
                // feeds dual.other.
                DualObserver dual = new DualObserver(observer);
                observer.onSubscribe(dual);
                this.upstream.subscribe(dual);
                ((WebTracker) this.source).subscribe(dual.other);
                return;
            case 5:
                // The downstream is wrapped in a SerializedObserver so that signals from more than
                // one thread reach it one at a time.
                io.reactivex.observers.SerializedObserver serialized = new io.reactivex.observers.SerializedObserver(observer);
                this.upstream.subscribe(new FunctionObserver(serialized, (StreamFunction) this.source));
                return;
            case 6:
                CallObserver callObserver = new CallObserver(observer, (CallObservable) this.source);
                // The downstream is given the inner disposable, not callObserver itself.
                observer.onSubscribe(callObserver.inner);
                this.upstream.subscribe(callObserver);
                return;
            case 7:
                ErrorAwareObserver errorAware = new ErrorAwareObserver(observer);
                // Here the second source is subscribed before upstream, the reverse of the kind 4
                // order.
                observer.onSubscribe(errorAware);
                ((StreamSource) this.source).subscribe(errorAware.otherObserver);
                this.upstream.subscribe(errorAware);
                return;
            default:
                Collection collection;
                try {
                    // throwIfFatal rethrows fatal errors. Any other failure goes to the observer
                    // through EmptyHandle.error, and upstream is then never subscribed.
                    collection = (Collection) ((java.util.concurrent.Callable) this.source).call();
                } catch (Throwable th) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(th);
                    EmptyHandle.error(th, observer);
                    return;
                }
                this.upstream.subscribe(new CollectionObserver(4, observer, collection));
                return;
        }
    }
}
