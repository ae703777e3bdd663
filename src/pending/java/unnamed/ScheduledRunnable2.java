/*
 * Runnable that finishes its task only while it is still the holder's scheduled entry. run swaps
 * that entry for the task's payload atomically, and calls TaskHolder.release only if the swap
 * succeeds.
 */
package unnamed;

public final class ScheduledRunnable2 implements Runnable {
    public final TaskHolder holder;
    public final TaskDescriptor task;

    public ScheduledRunnable2(TaskHolder holder, TaskDescriptor task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.holder.scheduled == this && ScheduledRunnable4.UPDATER.compareAndSet(this.holder, this, TaskHolder.payloadOf(this.task))) {
            TaskHolder.release(this.holder);
        }
    }
}
