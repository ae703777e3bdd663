package unnamed;

import io.reactivex.functions.Consumer;

public final class DeferredTaskAction extends AbstractObservable {
    public final Consumer firstConsumer;
    public final Consumer secondConsumer;
    public final k4 action;

    /**
     * Holds two consumers and an action that wrap each subscriber before it is forwarded to the
     * source.
     */
    public DeferredTaskAction(s48 source, Consumer consumer3, Consumer consumer32, k4 action) {
        super(source);
        this.firstConsumer = consumer3;
        this.secondConsumer = consumer32;
        this.action = action;
    }

    @Override // unnamed.AbstractObservable
    public final void handle(z88 observer) {
        CallbackObserver callbackObserver = new CallbackObserver(observer, this.firstConsumer, this.secondConsumer, this.action);
        source.c(callbackObserver);
    }
}
