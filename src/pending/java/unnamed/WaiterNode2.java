/*
 * A waiter-list node holding a thread and a next link. The no-argument constructor records the
 * current thread; the int constructor builds the EMPTY node.
 */
package unnamed;

public final class WaiterNode2 {
    public static final WaiterNode2 EMPTY = new WaiterNode2(0);
    public volatile Thread thread;
    public volatile WaiterNode2 next;

    public WaiterNode2() {
        Thread current = Thread.currentThread();
        FutureState.atomicHelper.setThread(this, current);
    }

    public WaiterNode2(int empty) {
    }
}
