/*
 * Passes upstream values to an ImageEvent subscriber that can reject items. If the upstream offers
 * queue fusion, its own queue is used; otherwise a ring queue of prefetch capacity is filled.
 * Three drain loops share the queue, the done, error and cancelled flags, the requested and
 * emitted counts, and an inherited work counter. Each loop reads that counter with get and
 * subtracts what it handled with addAndGet, and it exits only when the counter reaches zero, so
 * signals that arrive during a pass cause another pass.
 */
package unnamed;

/**
 * Delivers queued values to a conditional subscriber on a worker, fusing with the upstream queue
 * when the upstream supports it.
 */
public final class FusedSubscriber extends BaseFusedSubscriber {

	public long produced;

	public final ImageEvent subscriber;

	public FusedSubscriber(ImageEvent actual, WorkerScheduler worker, int prefetch) {
		super(worker, prefetch);
		this.subscriber = actual;
	}

	@Override
	public final void onSubscribe(StreamRequester s) {
		if (StreamUtils.validate(this.upstream, s)) {
			this.upstream = s;

			if (s instanceof ReadableSource2) {
				ReadableSource fused = (ReadableSource2) s;

				int m = fused.requestFusion(7);

				// 1: synchronous fusion, 2: asynchronous fusion
				if (m == 1) {
					sourceMode = 1;
					queue = fused;
					// done is set at once and nothing is requested, because the fused queue
					// already holds every value.
					done = true;

					subscriber.onSubscribe(this);
					return;
				}
				else
					if (m == 2) {
						sourceMode = 2;
						queue = fused;

						subscriber.onSubscribe(this);

						s.request(prefetch);

						return;
					}
			}

			// Without fusion, upstream fills this queue after prefetch items are requested on the
			// next lines.
			queue = new ArrayRingQueue(prefetch);

			subscriber.onSubscribe(this);

			s.request(prefetch);
		}
	}

	@Override
	public final void drainFused() {
		int missed = 1;

		for (;;) {
			if (cancelled) {
				return;
			}
			boolean d = done;

			// Null is passed instead of a polled item; this loop takes nothing from the queue, so
			// items reach the subscriber only through poll.
			subscriber.onNext(null);

			if (d) {
				cancelled = true;
				final Throwable e = error;
				final Subscriber2 a = subscriber;
				if (e != null) {
					a.onError(e);
				} else {
					a.onComplete();
				}

				worker.dispose();
				return;
			}

			// A non-zero result means more signals arrived during the pass, so the loop runs
			// again.
			missed = addAndGet(-missed);
			if (missed == 0) {
				break;
			}
		}
	}

	@Override
	public final void drainAsync() {
		int missed = 1;

		final ImageEvent a = subscriber;
		final PollableQueue q = queue;
		long e = emitted;

		for (;;) {

			long r = requested.get();

			while (e != r) {
				Object t;

				try {
					t = q.poll();
				} catch (Throwable ex) {
					ErrorUtils.throwIfFatal(ex);
					cancelled = true;
					upstream.cancel();
					a.onError(ex);

					worker.dispose();
					return;
				}

				if (cancelled) {
					return;
				}

				// Here a null poll means the source is exhausted, so completion is sent at once.
				if (t == null) {
					cancelled = true;
					a.onComplete();

					worker.dispose();
					return;
				}

				// emitted rises only for accepted items, so a rejected item uses no demand and
				// another item is polled.
				if (a.tryOnNext(t)) {
					e++;
				}
			}

			if (cancelled) {
				return;
			}

			// Once demand is met, an empty queue also ends the stream.
			if (q.isEmpty()) {
				cancelled = true;
				a.onComplete();

				worker.dispose();
				return;
			}

			int w = get();
			if (missed != w) {
				missed = w;
			}
			else {
				emitted = e;
				missed = addAndGet(-missed);
				if (missed == 0) {
					break;
				}
			}
		}
	}

	@Override
	public final void drain() {
		int missed = 1;

		final ImageEvent a = subscriber;
		final PollableQueue q = queue;
		long emitted = this.emitted;
		long polled = produced;

		for (;;) {
			long r = requested.get();

			while (emitted != r) {
				// done is read before polling, so checkTerminated can finish only when no item can
				// still be arriving behind it.
				boolean d = done;

				Object v;

				try {
					v = q.poll();
				} catch (Throwable ex) {
					ErrorUtils.throwIfFatal(ex);
					cancelled = true;
					upstream.cancel();
					q.clear();
					a.onError(ex);

					worker.dispose();
					return;
				}

				boolean empty = v == null;

				if (checkTerminated(d, empty, a)) {
					return;
				}

				if (empty) {
					break;
				}

				if (a.tryOnNext(v)) {
					emitted++;
				}

				// polled counts every item taken, accepted or not. Upstream is refilled in
				// batches: with a limit of 3, the third poll requests 3 items and the count resets
				// to 0.
				polled++;

				if (polled == limit) {
					upstream.request(polled);
					polled = 0L;
				}
			}

			if (emitted == r) {
				boolean d = done;
				boolean empty = q.isEmpty();
				if (checkTerminated(d, empty, a)) {
					return;
				}
			}

			int w = get();
			if (missed != w) {
				missed = w;
			}
			else {
				// The local counters are written back only when a pass is about to exit.
				this.emitted = emitted;
				produced = polled;
				missed = addAndGet(-missed);
				if (missed == 0) {
					break;
				}
			}
		}
	}

	@Override
	public final Object poll() {
		Object v = queue.poll();
		// In synchronous mode there is no upstream demand to refill; the other modes count each
		// item and request a batch once the limit is reached.
		if (v != null && sourceMode != 1) {
			long p = produced + 1;
			if (p == limit) {
				produced = 0;
				upstream.request(p);
			}
			else {
				produced = p;
			}
		}
		return v;
	}
}
