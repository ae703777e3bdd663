/*
 * Supplies AtomicHelperBase's atomic field operations for Waiter, Listener and FutureState objects
 * through five static AtomicReferenceFieldUpdater instances. The put methods use lazySet, an
 * ordered write that other threads may see later than a volatile write. The cas methods retry
 * until they succeed or see another value, and the getAndSet methods swap in a fixed shared value
 * and return the old one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicReferenceHelper extends AtomicHelperBase {

  public static final AtomicReferenceFieldUpdater waiterThreadUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "");
  public static final AtomicReferenceFieldUpdater waiterNextUpdater = AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "");
  public static final AtomicReferenceFieldUpdater waitersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Waiter.class, "");
  public static final AtomicReferenceFieldUpdater listenersUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Listener.class, "");
  public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "");

  @Override
  public final void putThread(Waiter waiter, Thread newValue) {
    waiterThreadUpdater.lazySet(waiter, newValue);
  }

  @Override
  public final void putNext(Waiter waiter, Waiter newValue) {
    waiterNextUpdater.lazySet(waiter, newValue);
  }

  @Override
  public final boolean casWaiters(FutureState state, Waiter expect, Waiter update) {
    // A failed compareAndSet is retried while the field still equals expect; false is returned
    // only once another value is seen, and true once the swap succeeds.
    while(!waitersUpdater.compareAndSet(state, expect, update)) {
      if (waitersUpdater.get(state) != expect) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean casListeners(FutureState state, Listener expect, Listener update) {
    // Same retry rule as casWaiters, applied to the listeners field.
    while(!listenersUpdater.compareAndSet(state, expect, update)) {
      if (listenersUpdater.get(state) != expect) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final Waiter getAndSetWaiters(FutureOwner owner) {
    // Swaps in Waiter.TOMBSTONE and returns the previous waiters, so the caller detaches the
    // current value in one atomic step.
    Waiter waiters = Waiter.TOMBSTONE;
    return (Waiter)waitersUpdater.getAndSet(owner, waiters);
  }

  @Override
  public final Listener getAndSetListeners(FutureOwner owner) {
    // Like getAndSetWaiters, but the listeners field is left holding Listener.EMPTY.
    Listener listeners = Listener.EMPTY;
    return (Listener)listenersUpdater.getAndSet(owner, listeners);
  }

  @Override
  public final boolean casValue(FutureState state, Object expect, Object update) {
    while(!valueUpdater.compareAndSet(state, expect, update)) {
      if (valueUpdater.get(state) != expect) {
        return false;
      }
    }
    return true;
  }
}
