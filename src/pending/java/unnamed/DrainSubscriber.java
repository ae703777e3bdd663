/*
 * Subscriber stage that buffers items from upstream and passes them downstream no faster than
 * requested, in one of two modes fixed at construction. Case 0 queues every item in an SpscQueue;
 * any other case keeps only the most recent undelivered item in an AtomicReference. Every signal
 * ends in drain(), where the wip counter lets only one thread emit at a time: a caller that finds
 * it nonzero just bumps it, and the running drainer loops again. Termination is delivered by the
 * drainer once done is set and the buffer is empty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DrainSubscriber extends BaseDrainSubscriber {

  public final int caseId;

  /**
   * Work-in-progress count: zero means no drain is running; each extra increment asks the running
   * drainer for one more pass.
   */
  public final AtomicInteger wip;

  public final Object queue;

  /**
   * Written before the volatile done is set, so a drainer that sees done also sees the error.
   */
  public Throwable error;

  public volatile boolean done;

  public DrainSubscriber(DownstreamSubscriber downstream) {
    super(downstream);
    this.caseId = 1;
    this.queue = new AtomicReference();
    this.wip = new AtomicInteger();
  }

  @Override
  public final void clear() {

    switch (caseId) {
      case 0:
        // Clears only when no drain is running, so it does not race the drainer's poll.
        if(wip.getAndIncrement() == 0) {
          ((SpscQueue)queue).clear();
        }
        break;
      default:
        if(wip.getAndIncrement() == 0) {
          ((AtomicReference)queue).lazySet(null);
        }
    }

  }

  @Override
  public final void onComplete() {

    switch (caseId) {
      case 0:
        done = true;
        drain();
        break;
      default:
        done = true;
        drain();
    }

  }

  @Override
  public final void drainRequest() {

    switch (caseId) {
      case 0:
        drain();
        break;
      default:
        drain();
    }

  }

  public final void drain() {
    Object poll;
    if (wip.getAndIncrement() != 0) {
      return;
    }

    switch (caseId) {
      case 0: {
        int missed = 1;
        DownstreamSubscriber downstream = this.downstream;
        SpscQueue queue = (SpscQueue) this.queue;
        do {
          long requested = get();
          long emitted = 0;
          while (emitted != requested) {
            if (upstream.isDisposed()) {
              queue.clear();
              return;
            }

            // done is read before polling: if it was already true and the poll finds nothing, no
            // item can still arrive, so terminating here loses nothing.
            boolean d = done;
            poll = queue.poll();
            boolean empty = poll == null;

            if (d && empty) {
              Throwable ex = error;
              if (ex != null) {
                emitError(ex);
              } else {
                emitComplete();
              }
              return;
            }

            if (empty) {
              break;
            }

            downstream.onNext(poll);

            emitted++;
          }

          // With demand used up, termination is still checked so completion or an error is
          // delivered without waiting for another request.
          if (emitted == requested) {
            if (upstream.isDisposed()) {
              queue.clear();
              return;
            }
            boolean d = done;
            boolean empty = queue.isEmpty();
            if (d && empty) {
              Throwable ex = error;
              if (ex != null) {
                emitError(ex);
              } else {
                emitComplete();
              }
              return;
            }
          }

          if (emitted != 0) {
            // Reports how many items went out so the outstanding request count is reduced.
            RequestHelper.produced(this, emitted);
          }

          // Subtracts the passes this loop covered; a nonzero result means signals came in
          // meanwhile and another pass is needed.
          missed = wip.addAndGet(-missed);
          if (missed == 0) {
            break;
          }
        } while (true);
        break;
      }
      default: {
        int missed = 1;
        DownstreamSubscriber downstream = this.downstream;
        AtomicReference queue = (AtomicReference) this.queue;
        do {
          long requested = get();
          long emitted = 0;
          while (emitted != requested) {
            if (upstream.isDisposed()) {
              queue.lazySet(null);
              return;
            }

            boolean d = done;
            // Takes and clears the latest item. Example: onNext(A) then onNext(B) with no request
            // pending leaves only B, which is the item sent after request(1).
            poll = queue.getAndSet(null);
            boolean empty = poll == null;

            if (d && empty) {
              Throwable ex = error;
              if (ex != null) {
                emitError(ex);
              } else {
                emitComplete();
              }
              return;
            }

            if (empty) {
              break;
            }

            downstream.onNext(poll);

            emitted++;
          }

          if (emitted == requested) {
            if (upstream.isDisposed()) {
              queue.lazySet(null);
              return;
            }
            boolean d = done;
            // Peeks with get rather than getAndSet so a waiting item is not consumed here.
            boolean empty = queue.get() == null;
            if (d && empty) {
              Throwable ex = error;
              if (ex != null) {
                emitError(ex);
              } else {
                emitComplete();
              }
              return;
            }
          }

          if (emitted != 0) {
            RequestHelper.produced(this, emitted);
          }

          missed = wip.addAndGet(-missed);
          if (missed == 0) {
            break;
          }
        } while (true);
      }
    }

  }

  @Override
  public final void onNext(Object t) {

    switch (caseId) {
      case 0:
        if (done || upstream.isDisposed()) {
          return;
        }

        // A null item fails the stream instead of being stored, since a null poll already means
        // the buffer is empty.
        if (t == null) {
          fail(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
          return;
        }

        ((SpscQueue)queue).offer(t);
        drain();
        break;
      default:
        if (done || upstream.isDisposed()) {
          return;
        }

        if (t == null) {
          fail(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
          return;
        }

        ((AtomicReference)queue).set(t);
        drain();
    }

  }

  @Override
  public final boolean onError(Throwable t) {
    switch (caseId) {
      case 0:
        // Returns false when already terminated or disposed, leaving the caller to handle the
        // error.
        if (done || upstream.isDisposed()) {
          return false;
        }
        error = t;
        done = true;
        drain();
        return true;
      default:
        if (done || upstream.isDisposed()) {
          return false;
        }
        error = t;
        done = true;
        drain();
        return true;
    }
  }

  /**
   * Case 0 constructor: bufferSize sizes the SpscQueue.
   */
  public DrainSubscriber(DownstreamSubscriber downstream, int bufferSize) {
    super(downstream);
    this.caseId = 0;
    this.queue = new SpscQueue(bufferSize);
    this.wip = new AtomicInteger();
  }
}
