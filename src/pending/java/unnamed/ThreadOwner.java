package unnamed;

/**
 * Linked node that records a thread.
 */
public final class ThreadOwner {
    /** Shared node created without a thread. */
    public static final ThreadOwner UNBOUND = new ThreadOwner(0);

    /**
     * Volatile so that other threads see the recorded thread.
     */
    public volatile Thread thread;

    /** Next node in the list. */
    public volatile ThreadOwner next;

    /** Records the current thread in this node. */
    public ThreadOwner() {
        // Sets the field through AlarmMonitor.STATE rather than a plain write.
        AlarmMonitor.STATE.setThread(this, Thread.currentThread());
    }

    /** Creates a node without recording a thread. */
    public ThreadOwner(int marker) {}
}
