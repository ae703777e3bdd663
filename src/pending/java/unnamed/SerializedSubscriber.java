/*
 * Wraps a downstream subscriber so that its signals arrive one at a time, even when producers call
 * from several threads. The thread that sets emitting under the lock delivers directly. Other
 * threads wrap their signal with NotificationLite and append it to queue, which the emitting
 * thread drains after its own delivery. done is volatile, so most late calls return without
 * locking, and it is checked again inside the lock. request and cancel pass straight to upstream,
 * so onSubscribe must run first.
 */
package unnamed;

import io.reactivex.internal.util.NotificationLite;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class SerializedSubscriber implements Event3, StreamRequester {

    public final DownstreamSubscriber actual;

    public boolean emitting;

    public ChunkedList queue;

    public volatile boolean done;

    public StreamRequester upstreamSubscription;

    public SerializedSubscriber(DownstreamSubscriber actual) {
        this.actual = actual;
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }

        // A null item cancels upstream and becomes an error signal instead of reaching downstream.
        if (t == null) {
            upstreamSubscription.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        ChunkedList q;
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                q = queue;
                if (q == null) {
                    q = new ChunkedList(0);
                    queue = q;
                }

                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        actual.onNext(t);

        drainQueue();
    }

    @Override
    public void onSubscribe(StreamRequester s) {
        // validate rejects a null subscription, or a second one (which it cancels). Only the first
        // is kept, and downstream then talks to this wrapper.
        if (SubscriptionHelper.validate(upstreamSubscription, s)) {
            upstreamSubscription = s;

            actual.onSubscribe(this);
        }
    }

    @Override
    public void cancel() {
        upstreamSubscription.cancel();
    }

    @Override
    public void request(long n) {
        upstreamSubscription.request(n);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // While another thread emits, completion is queued and done stays false until that
            // thread drains it.
            if (emitting) {
                ChunkedList q = queue;
                if (q == null) {
                    q = new ChunkedList(0);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }

        actual.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // After termination, errors go to the global RxJavaPlugins handler instead of downstream.
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else if (emitting) {
                done = true;
                ChunkedList q = queue;
                if (q == null) {
                    q = new ChunkedList(0);
                    queue = q;
                }
                // 错误通知直接写入队列首位
                Object o = NotificationLite.error(t);
                // Any item held in that slot is overwritten. The drain delivers the error first
                // and stops there, because acceptFull returns true for terminal notifications, so
                // items queued behind it are not delivered.
                q.head[0] = o;
                return;
            } else {
                reportError = false;
                done = true;
                emitting = true;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }
        actual.onError(t);
    }

    public void drainQueue() {
        for (; ; ) {
            ChunkedList q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                // The whole queue is taken and nulled under the lock, so producers can start a new
                // queue while this batch is delivered outside the lock.
                queue = null;
            }
            DownstreamSubscriber a = actual;

            // Each chunk holds up to four items in slots 0 to 3, and slot 4 links to the next
            // chunk; a null slot ends the chunk.
            for (Object[] arr = q.head; arr != null; arr = (Object[]) arr[4]) {
                Object[] pointers = arr;
                for (int i = 0; i < 4; i++) {
                    Object p = pointers[i];
                    if (p == null) {
                        break;
                    }

                    if (NotificationLite.acceptFull(p, a)) {
                        return;
                    }
                }
            }
        }
    }
}
