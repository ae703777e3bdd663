/*
 * Connects an incoming event to a container under one chosen backpressure strategy. handle wraps
 * the event in the subscriber type that matches the strategy and attaches that subscriber to the
 * event. It then registers the subscriber with the container and hands any non-fatal failure from
 * registration to the subscriber's onError.
 */
package unnamed;

public final class BackpressureSubscriber extends EventBus3 {
    public final BluetoothController container;

    public final BackpressureStrategy strategy;

    public BackpressureSubscriber(BluetoothController container, BackpressureStrategy strategy) {
        this.container = container;
        this.strategy = strategy;
    }

    @Override
    public final void handle(Event3 e) {
        BackpressureSubscriberBase subscriber;
        switch (strategy) {
            case MISSING:
                subscriber = new MissingSubscriber(e);
                break;
            case ERROR:
                // The second argument picks error (1) or drop (0) behaviour in the same subscriber
                // class.
                subscriber = new DropOrErrorSubscriber(e, 1);
                break;
            case DROP:
                subscriber = new DropOrErrorSubscriber(e, 0);
                break;
            case LATEST:
                subscriber = new BufferingSubscriber(e);
                break;
            default: 
                // Any other strategy value buffers with EventBus3.BUFFER_SIZE, while LATEST uses
                // the constructor without a size.
                subscriber = new BufferingSubscriber(e, EventBus3.BUFFER_SIZE);
                break;
        }
        e.attach(subscriber);
        try {
            container.register(subscriber);
        } catch (Throwable ex) {
            // Fatal throwables are rethrown here; only the rest reach onError.
            ExceptionHelper.throwIfFatal(ex);
            subscriber.onError(ex);
        }
    }
}
