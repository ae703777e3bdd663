/*
 * Caps how many worker runnables run on the wrapped dispatcher at once. Tasks wait in a queue;
 * dispatch and dispatchYield take a worker slot when fewer than parallelism are running and hand
 * over a WorkerRunnable, and nextTask drains the queue, giving the slot back once it empties. The
 * running count is atomic, but each check-then-change on it happens under lock. Delays and
 * timeouts go to the delegate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends CoroutineDispatcher2 implements AlarmScheduler {
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater$FU = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    public final AlarmScheduler delegate;
    public final CoroutineDispatcher2 dispatcher;
    public final String name;
    public final TaskQueue queue;
    public final Object lock = new Object();
    public final int parallelism;

    private volatile int runningWorkers$volatile;

    public LimitedDispatcher(CoroutineDispatcher2 dispatcher, int parallelism, String name) {
        AlarmScheduler alarmScheduler = dispatcher instanceof AlarmScheduler ? (AlarmScheduler) dispatcher : null;
        // The delegate is the wrapped dispatcher when it implements AlarmScheduler, otherwise
        // MainDelayHolder.defaultDelay.
        this.delegate = alarmScheduler == null ? MainDelayHolder.defaultDelay : alarmScheduler;
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        this.name = name;
        this.queue = new TaskQueue();
    }

    public final Runnable nextTask() {
        while (true) {
            Runnable runnable = (Runnable) this.queue.removeFirstOrNull();
            if (runnable != null) {
                return runnable;
            }
            // The recheck under the lock covers a dispatch that queued a task after the failed pop
            // but saw every slot taken and started no worker; this worker takes its slot back and
            // loops rather than leave that task stranded.
            synchronized (this.lock) {
                runningWorkersUpdater$FU.decrementAndGet(this);
                if (this.queue.getSize() == 0) {
                    return null;
                }
                runningWorkersUpdater$FU.incrementAndGet(this);
            }
        }
    }

    /**
     * Check and increment share the lock, so with parallelism 2 the count goes 0, 1, 2 and a third
     * caller gets false.
     */
    public final boolean tryAcquireWorker() {
        synchronized (this.lock) {
            if (runningWorkersUpdater$FU.get(this) < this.parallelism) {
                runningWorkersUpdater$FU.incrementAndGet(this);
                return true;
            }
        }
        return false;
    }

    @Override
    public final void dispatch(CoroutineContext2 context, Runnable block) {
        this.queue.add(block);
        // The unlocked compare skips cheaply when all slots are busy; tryAcquireWorker repeats it
        // under the lock.
        if (runningWorkersUpdater$FU.get(this) < this.parallelism && tryAcquireWorker()) {
            Runnable nextTask = nextTask();
            // Null means other workers already took the queued work, and nextTask has already
            // given this slot back.
            if (nextTask == null) {
                return;
            }
            try {
                DispatchUtils.dispatchSafely(this.dispatcher, this, new WorkerRunnable(this, nextTask, false, 10));
            } catch (Throwable th) {
                // If the hand-over throws, the slot taken above is returned before the error
                // propagates.
                runningWorkersUpdater$FU.decrementAndGet(this);
                throw th;
            }
        }
    }

    @Override
    public final void dispatchYield(CoroutineContext2 context, Runnable block) {
        this.queue.add(block);
        if (runningWorkersUpdater$FU.get(this) < this.parallelism && tryAcquireWorker()) {
            Runnable nextTask = nextTask();
            if (nextTask == null) {
                return;
            }
            try {
                this.dispatcher.dispatchYield(this, new WorkerRunnable(this, nextTask, false, 10));
            } catch (Throwable th) {
                runningWorkersUpdater$FU.decrementAndGet(this);
                throw th;
            }
        }
    }

    @Override
    public final CoroutineDispatcher2 limitedParallelism2(int i, String str) {
        Checks.checkParallelism(i);
        int i2 = this.parallelism;
        // A request at or above this parallelism adds no limit: asking for 8 on a 4-wide
        // dispatcher returns this, or a NamedDispatcher when a name is given.
        if (i >= i2) {
            return str != null ? new NamedDispatcher(this, str) : this;
        }
        return super.limitedParallelism2(i, str);
    }

    @Override
    public final void scheduleWakeup(long j, CancellableContinuation cancellableContinuation) {
        this.delegate.scheduleWakeup(j, cancellableContinuation);
    }

    @Override
    public final String toString() {
        String str = this.name;
        if (str == null) {
            return AlertShower.appendWithSuffix(new StringBuilder().append(this.dispatcher).append(".limitedParallelism("), this.parallelism, ')');
        }
        return str;
    }

    @Override
    public final DisposableHandle invokeOnTimeout(long j, Runnable runnable, CoroutineContext2 context) {
        return this.delegate.invokeOnTimeout(j, runnable, context);
    }
}
