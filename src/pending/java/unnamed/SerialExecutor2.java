/*
 * Executor that queues runnables in a deque and hands one shared drain task to a delegate executor
 * on every submission.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutor2 implements Executor
{
    public final TaskRunnable drainTask;
    public final ArrayDeque pending;
    public final WorkerExecutor delegate;
    public boolean scheduled;

    public SerialExecutor2(final WorkerExecutor delegate) {
        this.drainTask = new TaskRunnable(this, 3);
        this.pending = new ArrayDeque();
        this.delegate = delegate;
    }

    @Override
    public final void execute(final Runnable runnable) {
        // The deque's lock is held across both the enqueue and the submit. On rejection,
        // removeLast therefore removes exactly the runnable just added before the exception is
        // rethrown.
        synchronized (this.pending) {
            this.pending.addLast(runnable);
            try {
                this.delegate.execute((Runnable)this.drainTask);
            }
            catch (RejectedExecutionException ex) {
                this.pending.removeLast();
                throw ex;
            }
        }
    }
}
