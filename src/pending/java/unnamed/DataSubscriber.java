package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.LongConsumer;
import io.reactivex.internal.functions.Functions;

/**
 * Subscribes to the upstream with a consumer-based subscriber (RxJava's doOnLifecycle); the
 * request slot is always Functions.EMPTY_LONG_CONSUMER, not a caller value.
 */
public final class DataSubscriber extends BaseEventHandler {

    public final Consumer source;
    public final LongConsumer scheduler;
    public final Action errorHandler;

    public DataSubscriber(EventBus3 eventBus, Consumer consumer,
                          Action errorHandler) {
        super(eventBus);
        this.source = consumer;
        this.scheduler = Functions.EMPTY_LONG_CONSUMER;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void subscribeActual(Event3 event) {
        // A new subscriber is made for each subscription, so one DataSubscriber can be subscribed
        // more than once.
        ConsumerSubscriber callbackObserver = new ConsumerSubscriber(event, source, scheduler, errorHandler);
        upstream.subscribe(callbackObserver);
    }
}
