/*
 * Wraps a Runnable with a run time and priority, ordered by earliest runAtMillis and then by lower
 * priority value. cancelled is volatile so another thread's cancellation is seen; a null
 * runAtMillis fails unboxing.
 */
package unnamed;

public final class PrioritizedRunnable implements Comparable {
    public final int priority;
    public final long runAtMillis;
    public volatile boolean cancelled = false;
    public final Runnable task;

    public PrioritizedRunnable(Runnable task, Long runAtMillis, int priority) {
        this.task = task;
        this.runAtMillis = runAtMillis;
        this.priority = priority;
    }

    @Override
    public final int compareTo(Object o) {
        PrioritizedRunnable other = (PrioritizedRunnable) o;
        int i = Long.compare(this.runAtMillis, other.runAtMillis);
        return i == 0 ? Integer.compare(this.priority, other.priority) : i;
    }
}
