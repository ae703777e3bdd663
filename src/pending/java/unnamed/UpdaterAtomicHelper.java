/*
 * Backs the helper's atomic operations with field updaters bound by name to fields of WaiterNode2
 * and QueueSupport. Each compare-and-set is delegated to CasHelper. The exchange methods swap in a
 * shared EMPTY marker in one atomic step.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * AtomicReferenceFieldUpdater-based implementation of AtomicHelper
 */
public final class UpdaterAtomicHelper extends AtomicHelper {
    public static final AtomicReferenceFieldUpdater<WaiterNode2, Thread> threadUpdater;
    public static final AtomicReferenceFieldUpdater<WaiterNode2, WaiterNode2> nextUpdater;
    public static final AtomicReferenceFieldUpdater<QueueSupport, WaiterNode2> waiterNextUpdater;
    public static final AtomicReferenceFieldUpdater<QueueSupport, ListenerNode> waiterListenersUpdater;
    public static final AtomicReferenceFieldUpdater<QueueSupport, Object> waiterValueUpdater;

    static {
        // The updaters are built once at class load. newUpdater throws if a named field is
        // missing, has another type or is not volatile, so renaming or retyping those fields
        // breaks loading of this class.
        threadUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode2.class, Thread.class, "a");
        nextUpdater = AtomicReferenceFieldUpdater.newUpdater(WaiterNode2.class, WaiterNode2.class, "b");
        waiterNextUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueSupport.class, WaiterNode2.class, "c");
        waiterListenersUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueSupport.class, ListenerNode.class, "b");
        waiterValueUpdater = AtomicReferenceFieldUpdater.newUpdater(QueueSupport.class, Object.class, "a");
    }

    @Override
    public boolean compareAndSetListeners(AsyncFuture future, ListenerNode expect, ListenerNode update) {
        return CasHelper.compareAndSet(waiterListenersUpdater, future, expect, update);
    }

    @Override
    public boolean compareAndSetValue(QueueSupport queue, Object expect, Object update) {
        return CasHelper.compareAndSet(waiterValueUpdater, queue, expect, update);
    }

    @Override
    public boolean compareAndSetWaiters(QueueSupport queue, WaiterNode2 expect, WaiterNode2 update) {
        return CasHelper.compareAndSet(waiterNextUpdater, queue, expect, update);
    }

    @Override
    public ListenerNode exchangeListeners(AsyncFuture future) {
        ListenerNode empty = ListenerNode.EMPTY;

        // getAndSet returns the previous listener list and leaves EMPTY in its place, so one
        // caller takes the whole list. A second exchange with nothing added in between returns
        // EMPTY.
        return waiterListenersUpdater.getAndSet(future, empty);
    }

    @Override
    public WaiterNode2 exchangeWaiters(AsyncFuture future) {
        WaiterNode2 empty = WaiterNode2.EMPTY;

        return waiterNextUpdater.getAndSet(future, empty);
    }

    @Override
    public void setNext(WaiterNode2 node, WaiterNode2 newNext) {
        // lazySet is an ordered write without a full fence. The new value reaches other threads
        // later but costs less than a volatile write.
        nextUpdater.lazySet(node, newNext);
    }

    @Override
    public void setThread(WaiterNode2 node, Thread newThread) {
        threadUpdater.lazySet(node, newThread);
    }

}
