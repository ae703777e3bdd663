/*
 * Passes every signal straight through to downstream and runs onFinally after the first of
 * onError, onComplete or cancel. compareAndSet(0, 1) on the inherited state lets the action run at
 * most once, even when a terminal event and a cancel race. When the upstream offers a queue, it is
 * kept so that poll, isEmpty and clear forward to it, although requestFusion declines fusion.
 */
package unnamed;

public final class FinallySubscriber extends BasicQueueSubscription implements ImageEvent {
    public final ImageEvent downstream;
    public final Action onFinally;
    public QueueSubscription queue;
    public StreamRequester upstream;

    public FinallySubscriber(ImageEvent actual, Action onFinally) {
        this.downstream = actual;
        this.onFinally = onFinally;
    }

    @Override
    public final void onSubscribe(StreamRequester s) {
        // validate rejects a second subscription, so upstream is set only once.
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof QueueSubscription) {
                this.queue = (QueueSubscription) s;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(Object t) {
        this.downstream.onNext(t);
    }

    @Override
    public final void onError(Throwable t) {
        // Downstream sees the terminal event before onFinally runs; onComplete keeps the same
        // order.
        this.downstream.onError(t);
        runFinally();
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
        runFinally();
    }

    @Override
    public final void cancel() {
        // Upstream is cancelled first, then the finally action runs.
        this.upstream.cancel();
        runFinally();
    }

    public final void runFinally() {
        if (compareAndSet(0, 1)) {
            try {
                this.onFinally.run();
            } catch (Throwable ex) {
                // Fatal errors are rethrown; other failures from the action are reported globally
                // rather than sent downstream.
                Exceptions.throwIfFatal(ex);
                RxErrors.report(ex);
            }
        }
    }

    @Override
    public final int requestFusion(int mode) {
        // Returning 0 declines every fusion mode requested by downstream.
        return 0;
    }

    @Override
    public final boolean tryOnNext(Object t) {
        return this.downstream.tryOnNext(t);
    }

    @Override
    public final void request(long n) {
        this.upstream.request(n);
    }

    @Override
    public final Object poll() {
        return this.queue.poll();
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }
}
