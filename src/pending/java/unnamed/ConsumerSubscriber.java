/*
 * Sits between an upstream subscription and a downstream subscriber, running side effects on
 * subscribe, on each request and on cancel while passing signals through. The upstream field is
 * the shared state. It holds the live subscription after a valid onSubscribe, and the CANCELLED
 * marker after cancel or a failing subscribe hook. Completion and errors reach the downstream only
 * while that marker is absent.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.LongConsumer;

public final class ConsumerSubscriber implements Event3, StreamRequester {
    public final StreamSubscriber downstream;
    public final RunAction onFinallyAction;
    public final Consumer onNextConsumer;
    public final LongConsumer scheduler;
    /**
     * Null until onSubscribe stores a subscription; set to CANCELLED once cancelled.
     */
    public StreamRequester upstream;


    public ConsumerSubscriber(StreamSubscriber downstream, Consumer subscriptionConsumer, LongConsumer scheduler, RunAction onFinallyAction) {
        super();
        this.downstream = downstream;
        this.onNextConsumer = subscriptionConsumer;
        this.onFinallyAction = onFinallyAction;
        this.scheduler = scheduler;
    }

    @Override
    public final void onNext(Object object) {
        this.downstream.onNext(object);
    }

    @Override
    public final void onSubscribe(StreamRequester subscription) {
        StreamSubscriber subscriber = this.downstream;
        try {
            this.onNextConsumer.accept(subscription);
        }
        catch(Throwable e) {
            // Fatal errors are rethrown. Other failures cancel the incoming subscription, mark
            // this subscriber cancelled and hand the error to SubscriptionUtils.error with the
            // downstream.
            FatalErrors.throwIfFatal(e);
            subscription.cancel();
            this.upstream = SubscriptionStates.CANCELLED;
            SubscriptionUtils.error(e, subscriber);
            return;
        }
        // Only a subscription that validate accepts against the current upstream is stored and
        // announced downstream, with this object as the downstream's subscription.
        if(SubscriptionStates.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            subscriber.onSubscribe(this);
        }
    }

    @Override
    public final void cancel() {
        StreamRequester subscription = this.upstream;
        SubscriptionStates cancelled = SubscriptionStates.CANCELLED;
        // A repeated cancel finds CANCELLED already stored and does nothing.
        if(subscription != cancelled) {
            this.upstream = cancelled;
            try {
                this.onFinallyAction.run();
            }
            catch(Throwable e) {
                FatalErrors.throwIfFatal(e);
                // A failing finally action is reported globally but does not stop the upstream
                // from being cancelled.
                RxErrors.onError(e);
            }

            subscription.cancel();
        }
    }

    @Override
    public final void onComplete() {
        if(this.upstream != SubscriptionStates.CANCELLED) {
            this.downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if(this.upstream != SubscriptionStates.CANCELLED) {
            this.downstream.onError(throwable);
        }
        else {
            // After cancel the error is not sent downstream; it goes to the global handler rather
            // than being dropped.
            RxErrors.onError(throwable);
        }
    }

    @Override
    public final void request(long v) {
        try {
            // Errors from the request hook are reported globally, and the request is still
            // forwarded upstream.
            this.scheduler.accept(v);
        }
        catch(Throwable e) {
            FatalErrors.throwIfFatal(e);
            RxErrors.onError(e);
        }

        this.upstream.request(v);
    }
}
