/*
 * Zips several sources into one output stream. drain takes one value from each ZipInnerObserver's
 * queue into values until every slot is full, then emits the zipper's result downstream. The
 * inherited integer counts pending drain requests, so only the caller that moves it from zero runs
 * the loop, and other callers just add work. An error, or a finished source with nothing left,
 * ends the stream after the queues are cleared and the upstreams are disposed.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZipCoordinator extends AtomicInteger implements DisposableResource {
   public final ZipObserver downstream;
   public final ZipFunction zipper;
   public final ZipInnerObserver[] subscribers;
   /**
    * Holds one pending value per source; a null slot means that source still owes a value for the
    * current tuple.
    */
   public final Object[] values;
   public volatile boolean disposed;

   public ZipCoordinator(ZipObserver actual, ZipFunction zipper, int count) {
      this.downstream = actual;
      this.zipper = zipper;
      this.subscribers = new ZipInnerObserver[count];
      this.values = new Object[count];
   }

   @Override
   public void dispose() {
      if (!disposed) {
         this.disposed = true;
         ZipInnerObserver[] as = this.subscribers;
         int i = 0;

         for (ZipInnerObserver inner : as) {
            DisposeHelper.dispose(inner.upstream);
         }

         // Queues are cleared here only when no drain is running; a running drain meets the flag
         // at its next empty slot and clears them itself.
         if (getAndIncrement() == 0) {
            as = this.subscribers;
            int length = as.length;

            while (i < length) {
               as[i].queue.clear();
               i++;
            }
         }
      }
   }

   @Override
   public boolean isDisposed() {
      return this.disposed;
   }

   public void clearQueues() {
      ZipInnerObserver[] as = this.subscribers;

      for (ZipInnerObserver inner : as) {
         inner.queue.clear();
      }

      for (ZipInnerObserver inner : as) {
         DisposeHelper.dispose(inner.upstream);
      }
   }

   public void drain() {
      if (getAndIncrement() == 0) {
         ZipInnerObserver[] as = this.subscribers;
         ZipObserver observer = this.downstream;
         Object[] os = this.values;
         int missed = 1;

         // each pass fills the empty slots and emits once every slot holds a value
         do {
            int len = as.length;
            int notReady = 0;
            int i = 0;

            while (i < len) {
               ZipInnerObserver inner = as[i];
               if (os[i] == null) {
                  boolean done = inner.done;
                  Object v = inner.queue.poll();
                  boolean empty = v == null;
                  if (this.disposed) {
                     this.clearQueues();
                     return;
                  }

                  // A finished source ends the stream with its error, or completes it when its
                  // queue is empty, since no full tuple can follow.
                  if (done) {
                     Throwable e = inner.error;
                     if (e != null) {
                        this.disposed = true;
                        this.clearQueues();
                        observer.onError(e);
                        return;
                     }

                     if (empty) {
                        this.disposed = true;
                        this.clearQueues();
                        observer.onComplete();
                        return;
                     }
                  }

                  if (!empty) {
                     os[i] = v;
                  } else {
                     notReady++;
                  }
               } else if (inner.done) {
                  Throwable e = inner.error;
                  if (e != null) {
                     this.disposed = true;
                     this.clearQueues();
                     observer.onError(e);
                     return;
                  }
               }

               i++;
            }

            if (notReady != 0) {
               // Subtracts the requests already handled; a nonzero result means more calls arrived
               // meanwhile, so the loop runs again.
               missed = this.addAndGet(-missed);
            } else {
               Object v;
               try {
                  // Example with two sources: a1 held in slot 0 and b1 just polled give the zipper
                  // a copy [a1, b1], so clearing os afterwards leaves the zipper's array intact.
                  v = this.zipper.apply(os.clone());
                  NullChecks.requireNonNull(v, "The zipper returned a null value");
               } catch (Throwable ex) {
                  FatalErrors.throwIfFatal(ex);
                  this.clearQueues();
                  observer.onError(ex);
                  return;
               }

               observer.onNext(v);
               Arrays.fill(os, null);
            }
         } while (missed != 0);
      }
   }
}
