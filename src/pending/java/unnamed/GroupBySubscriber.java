/*
 * Splits an upstream stream into groups by key. The first value for a new key creates a group and
 * emits it downstream, and every value is then queued on its group, which is drained. The
 * inherited integer counts live holders: one for this subscriber plus one per group created.
 * dispose removes only this subscriber's share, so upstream is cut only when the count reaches
 * zero. Completion and errors are passed to every open group before going downstream.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.disposables.Disposable;

public final class GroupBySubscriber extends AtomicInteger implements Observer2, Disposable {
   // Map key standing in for a null group key.
   public static final Object NULL_KEY = new Object();
   public Disposable upstream;
   public final AtomicBoolean cancelled = new AtomicBoolean();
   public final Observer2 downstream;
   public final KeyFunction keySelector;
   public final KeyFunction valueSelector;
   public final int bufferSize;
   public final ConcurrentHashMap groups;

   public GroupBySubscriber(Observer2 downstream, KeyFunction keySelector, int bufferSize) {
      this.downstream = downstream;
      this.keySelector = keySelector;
      this.valueSelector = Schedulers.IDENTITY;
      this.bufferSize = bufferSize;
      this.groups = new ConcurrentHashMap();
      // The initial 1 is this subscriber's own holder; lazySet is enough because the object is not
      // yet shared.
      this.lazySet(1);
   }

   @Override
   public final void onSubscribe(Disposable disposable) {
      if (DisposableHelper.validate(this.upstream, disposable)) {
         this.upstream = disposable;
         this.downstream.onSubscribe(this);
      }
   }

   @Override
   public final void onNext(Object value) {
      Object key;
      try {
         key = this.keySelector.apply(value);
      } catch (Throwable e) {
         Exceptions.throwIfFatal(e);
         this.upstream.dispose();
         this.onError(e);
         return;
      }

      Object mapKey;
      if (key != null) {
         mapKey = key;
      } else {
         // ConcurrentHashMap rejects null keys, so a null key is stored under the sentinel while
         // the group itself keeps the real null key.
         mapKey = NULL_KEY;
      }

      ConcurrentHashMap groups = this.groups;
      ObjectObserver group = (ObjectObserver) groups.get(mapKey);
      if (group == null) {
         // After dispose, values for unseen keys are dropped instead of opening new groups; groups
         // that already exist still receive values.
         if (this.cancelled.get()) {
            return;
         }

         GroupState newState = new GroupState(this.bufferSize, this, key);
         group = new ObjectObserver(key, newState);
         groups.put(mapKey, group);
         // Each new group adds a holder, so dispose alone does not cut upstream while groups
         // remain.
         this.getAndIncrement();
         this.downstream.onNext(group);
      }

      try {
         // The value selector is the identity here, so this step only rejects a null value, which
         // fails the whole stream.
         this.valueSelector.getClass();
         Objects.requireNonNull(value, "The value supplied is null");
      } catch (Throwable e) {
         Exceptions.throwIfFatal(e);
         this.upstream.dispose();
         this.onError(e);
         return;
      }

      GroupState state = group.key;
      state.queue.offer(value);
      state.drain();
   }

   @Override
   public final void dispose() {
      // compareAndSet ensures repeated calls drop this subscriber's holder only once. With two
      // groups open, the count goes from 3 to 2 and upstream stays live.
      if (this.cancelled.compareAndSet(false, true) && this.decrementAndGet() == 0) {
         this.upstream.dispose();
      }
   }

   @Override
   public final boolean isDisposed() {
      return this.cancelled.get();
   }

   @Override
   public final void onComplete() {
      // The groups are snapshotted and the map is cleared, then each group is marked done from the
      // copy.
      ArrayList list = new ArrayList(this.groups.values());
      this.groups.clear();
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         GroupState state = ((ObjectObserver) iterator.next()).key;
         state.done = true;
         state.drain();
      }

      this.downstream.onComplete();
   }

   @Override
   public final void onError(Throwable error) {
      ArrayList list = new ArrayList(this.groups.values());
      this.groups.clear();
      Iterator iterator = list.iterator();

      while (iterator.hasNext()) {
         GroupState state = ((ObjectObserver) iterator.next()).key;
         state.error = error;
         state.done = true;
         state.drain();
      }

      this.downstream.onError(error);
   }
}
