/*
 * Wraps a Runnable as a TimedTask for the given time; run delegates to the wrapped task, and
 * toString appends the task to the base text.
 */
package unnamed;

public final class DelayedTask2 extends TimedTask {

    public final Runnable task;

    public DelayedTask2(Runnable task, long time) {
        super(time);
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }

    @Override
    public final String toString() {
        return super.toString() + this.task;
    }
}
