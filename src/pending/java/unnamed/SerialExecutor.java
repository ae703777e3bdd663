/*
 * Runs submitted tasks one after another on a delegate executor, sharing queue and state under the
 * queue's lock with the runner it schedules. A task submitted in any state other than RUNNING or
 * QUEUED is wrapped and queued, and the runner is handed to the delegate; tasks arriving while
 * RUNNING or QUEUED are only appended.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutor implements Executor {
    public final ArrayDeque queue = new ArrayDeque<>();
    public ExecutionState state;
    public final Executor delegate;
    public final SeekEndRunnable runner;
    public long runCount;

    public SerialExecutor(Executor executor) {
        this.state = ExecutionState.IDLE;
        this.runCount = 0;
        this.runner = new SeekEndRunnable(this, 26);
        // getClass() here and on the runnable below throws NullPointerException for a null
        // argument.
        executor.getClass();
        this.delegate = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        ArrayDeque queue;
        TaskRunnable task;
        ExecutionState currentState;
        long runCount;
        runnable.getClass();
        queue = this.queue;
        synchronized (queue) {
            currentState = this.state;
            // In RUNNING or QUEUED the task is only appended and no new runner is submitted.
            if (currentState == ExecutionState.RUNNING || currentState == ExecutionState.QUEUED) {
                this.queue.add(runnable);
                return;
            }
            // runCount is snapshotted under the lock so the later check can tell whether anything
            // moved on after submission.
            runCount = this.runCount;
            task = new TaskRunnable(4, runnable);
            this.queue.add(task);
            this.state = ExecutionState.QUEUING;
        }
        try {
            this.delegate.execute(this.runner);
        } catch (RuntimeException | Error th) {
            synchronized (queue) {
                // The task counts as withdrawn only if the state is still IDLE or QUEUING and the
                // wrapped task is still in the queue. A RejectedExecutionException is swallowed
                // only when the task was not withdrawn, and any other failure is rethrown.
                boolean removed = (this.state == ExecutionState.IDLE || this.state == ExecutionState.QUEUING) && this.queue.removeLastOccurrence(task);
                if (!(th instanceof RejectedExecutionException) || removed) {
                    throw th;
                }
                return;
            }
        }
        // Unlocked early exit when the state has already left QUEUING; the locked check below
        // repeats it together with runCount.
        if (this.state != ExecutionState.QUEUING) {
            return;
        }
        synchronized (queue) {
            if (this.runCount != runCount || this.state != ExecutionState.QUEUING) {
                return;
            }
            // Reached only when neither runCount nor state changed since the snapshot.
            this.state = ExecutionState.QUEUED;
        }
    }
}
