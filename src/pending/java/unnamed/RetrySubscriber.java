/*
 * Observer that resubscribes to its source after an error, while a retry budget lasts and a
 * predicate accepts the error. Items and completion pass straight downstream. Each new
 * subscription handle replaces the previous one in the arbiter slot, and drain() performs the
 * resubscribe. The AtomicInteger value it extends counts pending drain requests.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetrySubscriber extends AtomicInteger implements z88 {
    public final z88 downstream;
    public final DisposableSlot arbiter;
    public final i88 source;
    public final Handler2 predicate;
    public long remaining;

    public RetrySubscriber(z88 observer, long j, Handler2 handler2, DisposableSlot slot, i88 observable) {
        this.downstream = observer;
        this.arbiter = slot;
        this.source = observable;
        this.predicate = handler2;
        this.remaining = j;
    }

    @Override
    public final void a(SubscriptionHandle handle) {
        DisposableSlot slot = this.arbiter;
        slot.getClass();
        gl2.replace(slot, handle);
    }

    @Override
    public final void b(Object obj) {
        this.downstream.b(obj);
    }

    // Resubscribes to the source; the counter makes sure only one resubscription loop runs at a time.
    public final void drain() {
        if (getAndIncrement() == 0) {
            int i = 1;
            do {
                if (this.arbiter.isDisposed()) {
                    return;
                }
                this.source.c(this);
                // Requests that arrive during a synchronous resubscribe raise the counter, so the
                // loop runs again instead of recursing.
                i = addAndGet(-i);
            } while (i != 0);
        }
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        boolean test;
        // With remaining 2, the first two errors lower it to 1 and then 0 and retry; the third
        // sees 0 and is forwarded. Long.MAX_VALUE is never decremented, so retries are unlimited.
        long j = this.remaining;
        if (j != Long.MAX_VALUE) {
            this.remaining = j - 1;
        }
        z88 observer = this.downstream;
        if (j == 0) {
            observer.onError(th);
            return;
        }
        try {
            test = this.predicate.test(th);
        } catch (Throwable th2) {
            FatalErrors.throwIfFatal(th2);
            observer.onError(new ym1(th, th2));
            return;
        }
        if (!test) {
            observer.onError(th);
        } else {
            drain();
        }
    }
}
