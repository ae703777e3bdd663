/*
 * Samples an upstream stream on a timer. Each onNext overwrites the single held value, and every
 * period the scheduled run takes and clears it and sends it downstream if demand remains. Upstream
 * is asked for unbounded items, while downstream demand is counted in requested. Completion stops
 * the timer and calls onTick, and errors stop the timer and are passed downstream.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

public abstract class PeriodicEmitter extends AtomicReference implements Event3, StreamRequester, Runnable {
	public final SerializedSubscriber downstream;
	public final long period;
	public final Scheduler scheduler;
	public final TimeUnit unit;

	public final SequentialDisposable timerDisposable;
	public StreamRequester upstream;
	public final AtomicLong requested;

	public PeriodicEmitter(SerializedSubscriber downstream, long period, TimeUnit unit, Scheduler scheduler) {
		this.requested = new AtomicLong();
		this.timerDisposable = new SequentialDisposable();

		this.downstream = downstream;
		this.period = period;

		this.unit = unit;
		this.scheduler = scheduler;
	}

	public abstract void onTick();

	@Override
	public final void onNext(Object value) {
		// Only the newest value is kept, and values not sampled before the next one arrives are
		// dropped.
		lazySet(value);
	}

	@Override
	public final void onSubscribe(StreamRequester subscription) {
		if (SubscriptionHelper.validate(upstream, subscription)) {
			upstream = subscription;

			// Downstream gets this object as its subscription, so its requests land in request()
			// and its cancel in cancel().
			downstream.onSubscribe(this);

			long period = this.period;
			TimeUnit unit = this.unit;
			// The first tick fires one period after subscribing and then repeats every period.
			Disposable task = scheduler.schedulePeriodically(this, period, period, unit);
			SequentialDisposable timer = timerDisposable;
			timer.getClass();

			DisposableHelper.replace(timer, task);
			// Upstream is drained without limit, and backpressure is applied only at the sampling
			// point.
			subscription.request(Long.MAX_VALUE);
		}
	}

	@Override
	public final void cancel() {
		DisposableHelper.dispose(timerDisposable);
		upstream.cancel();
	}

	public final void emitValue() {
		// getAndSet(null) sends each value out at most once, and a tick with nothing held emits
		// nothing.
		Object value = getAndSet(null);
		if (value != null) {
			if (requested.get() != 0L) {
				downstream.onNext(value);
				BackpressureHelper.produced(requested, 1L);
			} else {
				// With no outstanding demand, the stream is cancelled and ends with an error
				// instead of holding the value.
				cancel();
				downstream.onError(new InvalidInputException("Couldn't emit value due to lack of requests!"));
			}
		}
	}

	@Override
	public final void onComplete() {
		DisposableHelper.dispose(timerDisposable);
		onTick();
	}

	@Override
	public final void onError(Throwable throwable) {
		DisposableHelper.dispose(timerDisposable);
		downstream.onError(throwable);
	}

	@Override
	public final void request(long count) {
		// Counts that fail validation are not added to requested.
		if (SubscriptionHelper.validate(count)) {
			BackpressureHelper.add(requested, count);
		}
	}

	@Override
	public void run() {
		emitValue();
	}
}
