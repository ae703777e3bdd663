/*
 * Implements the atomic primitives of AtomicOperations through five AtomicReferenceFieldUpdater
 * objects supplied by the caller. There is one updater each for a waiter's thread, a waiter's next
 * link, and a future's waiters, listeners and value. Waiter-node fields are written with lazySet.
 * Future fields change only through compare-and-set, whose boolean result tells the caller whether
 * its update won. The constructor decides which class each updater is bound to.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterAtomicHelper extends AtomicOperations {

    public final AtomicReferenceFieldUpdater threadUpdater;

    public final AtomicReferenceFieldUpdater nextUpdater;

    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;

    public final AtomicReferenceFieldUpdater valueUpdater;

    public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void putNext(WaiterNode waiter, WaiterNode next) {
        // lazySet is an ordered store that may become visible to other threads later than a
        // volatile write, avoiding a full fence.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final boolean casListeners(FutureState future, ListenerNode expect, ListenerNode update) {
        // Each compare-and-set delegates to UpdaterUtils.compareAndSet with the matching updater
        // and returns its result unchanged.
        return UpdaterUtils.compareAndSet(this.listenersUpdater, future, expect, update);
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        return UpdaterUtils.compareAndSet(this.valueUpdater, future, expect, update);
    }

    @Override
    public final boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update) {
        return UpdaterUtils.compareAndSet(this.waitersUpdater, future, expect, update);
    }
}
