/*
 * Wraps a downstream Observer and sends every signal through one scheduler worker. That worker
 * also holds the disposal state: dispose stops both upstream and the worker, and isDisposed
 * reports the worker.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

// onNext/onComplete 延迟 timeout 后在 scheduler 上执行，onError 不延迟
public final class TimeoutObserver implements Observer, Disposable {

    public final Observer downstream;

    public final long timeout;

    public final TimeUnit unit;

    public final SchedulerWorker scheduler;

    public Disposable upstream;

    public TimeoutObserver(Observer actual, long timeout, TimeUnit unit, SchedulerWorker scheduler) {
        this.downstream = actual;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;

            // Downstream receives this wrapper, so its dispose also cancels signals still
            // scheduled on the worker.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        EmitRunnable r = new EmitRunnable(this, t, false, 11);
        this.scheduler.schedule(r, this.timeout, this.unit);
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
        this.scheduler.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.scheduler.isDisposed();
    }

    @Override
    public void onComplete() {
        SeekEndRunnable r = new SeekEndRunnable(this, 16);
        this.scheduler.schedule(r, this.timeout, this.unit);
    }

    @Override
    public void onError(Throwable t) {
        MultiTaskRunnable r = new MultiTaskRunnable(this, t, false, 12);
        // With zero delay, the error can overtake values still waiting out their delay on the
        // worker.
        this.scheduler.schedule(r, 0, this.unit);
    }
}
