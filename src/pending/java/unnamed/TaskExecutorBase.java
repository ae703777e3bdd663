package unnamed;

/**
 * Base dispatcher that runs queued tasks in FIFO order and keeps a packed pending counter.
 * Shutdown is triggered once the count drops to zero or below after a false-flagged increment has
 * been seen. Subclasses supply shutdown and processNextTask.
 */
public abstract class TaskExecutorBase extends CoroutineDispatcher2 {
    public static final int DEFAULT = 0;
    public TaskQueue taskQueue;
    public long pendingCount;
    public boolean shutdownRequested;

    public abstract void shutdown();

    public abstract long processNextTask();

    // A true flag counts in the upper 32 bits, a false one counts 1.
    public final void incrementCount(boolean countAll) {
        // Example: two true increments and one false give 2*4294967296 + 1 = 8589934593.
        this.pendingCount += countAll ? 4294967296L : 1L;
        if (!countAll) {
            // A false increment sets shutdownRequested, and no method here resets it.
            this.shutdownRequested = true;
        }
    }

    public final void decrementCount(boolean countAll) {
        this.pendingCount -= countAll ? 4294967296L : 1L;
        // Example: one false increment then one false decrement takes the count from 1 to 0 with
        // the flag set, so shutdown runs.
        if (this.pendingCount > 0 || !this.shutdownRequested) {
            return;
        }
        shutdown();
    }

    public final void enqueueTask(Task task) {
        TaskQueue queue = this.taskQueue;
        // The queue is created lazily on the first enqueue.
        if (queue == null) {
            queue = new TaskQueue();
            this.taskQueue = queue;
        }
        queue.addLast(task);
    }

    public final boolean runNextTask() {
        TaskQueue queue = this.taskQueue;
        Task task = null;
        if (queue != null) {
            // Tasks leave from the front and join at the back, so they run in order. A missing or
            // empty queue returns false without running anything.
            task = (Task) (queue.isEmpty() ? null : queue.removeFirst());
        }
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }

    @Override // unnamed.CoroutineDispatcher2
    public final CoroutineDispatcher2 limitedParallelism2(int i, String str) {
        // The count is only checked to be positive. With a null name this dispatcher itself is
        // returned, whatever the count.
        Checks.requirePositive(i);
        return str != null ? new NamedDispatcher(this, str) : this;
    }
}
