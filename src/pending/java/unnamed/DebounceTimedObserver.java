/*
 * Forwards each item to a downstream Observer at once. After each item it schedules a
 * DeferredTask3, carrying that item's sequence number, to run after the timeout, and drops the
 * previous timer. The AtomicLong value is the sequence number of the latest item. Long.MAX_VALUE
 * marks the stream as ended, which stops further items and lets exactly one terminal event
 * through.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class DebounceTimedObserver extends AtomicLong implements Observer, Disposable {
    public final Observer downstream;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public final AtomicReference upstream;
    public final DisposableSlot timer;

    public final long timeout;

    public DebounceTimedObserver(Observer observer, long timeout, TimeUnit tu, Scheduler scheduler) {
        this.downstream = observer;
        this.timeout = timeout;
        this.unit = tu;
        this.scheduler = scheduler;
        this.timer = new DisposableSlot();
        this.upstream = new AtomicReference();
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this.upstream, d);
    }

    @Override
    public void onNext(Object t) {
        long v = this.get();
        if (v != 9223372036854775807L) {
            long next = v + 1L;
            // The compare-and-set fails if another onNext or a terminal event changed the counter
            // first, and the item is then dropped.
            if (this.compareAndSet(v, next)) {
                AtomicReference timer = this.timer;
                ((Disposable) timer.get()).dispose();
                this.downstream.onNext(t);
                DeferredTask3 deferredTimer = new DeferredTask3(next, this);
                Disposable nextTimer = this.scheduler.schedule(deferredTimer, this.timeout, this.unit);
                DisposableHelper.replace(timer, nextTimer);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this.upstream);
        this.scheduler.dispose();
    }


    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) this.upstream.get());
    }

    @Override
    public void onComplete() {
        // getAndSet to Long.MAX_VALUE lets only the first terminal call proceed, and that call
        // cancels the pending timer before signalling downstream.
        if (this.getAndSet(9223372036854775807L) != 9223372036854775807L) {
            DisposableHelper.dispose(this.timer);
            this.downstream.onComplete();
            this.scheduler.dispose();
        }
    }


    @Override
    public void onError(Throwable t) {
        if (this.getAndSet(9223372036854775807L) != 9223372036854775807L) {
            DisposableHelper.dispose(this.timer);
            this.downstream.onError(t);
            this.scheduler.dispose();
        } else {
            // An error arriving after the stream has ended cannot go downstream, so it is passed
            // to RxErrors.report.
            RxErrors.report(t);
        }
    }

}
