/*
 * Observable that, on subscribe, hands the observer a DisposableHolder first, then lets a
 * RetrySubscriber drain the source with the stored delay and scheduler.
 */
package unnamed;

import io.reactivex.Observer;

public final class DelayedSubscriber extends AbstractObservable {

    public final Handler2 scheduler;

    public final long delayMillis;

    public DelayedSubscriber(Single single, long delay, Handler2 scheduler) {
        super(single);

        this.scheduler = scheduler;
        this.delayMillis = delay;
    }

    @Override
    public final void subscribeActual(Observer t) {
        DisposableHolder d = new DisposableHolder();
        t.onSubscribe(d);

        // The same holder goes to the RetrySubscriber, so disposing it through the observer
        // reaches the running work.
        new RetrySubscriber(t, delayMillis, scheduler, d, source).drain();
    }
}
