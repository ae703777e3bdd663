/*
 * Queue of ExpiringWorker entries that, when given a time unit, evicts expired ones on its own
 * single-thread scheduler and also removes each evicted entry from the resources group. run
 * performs one eviction pass, while shutdown disposes the group, cancels the periodic pass and
 * stops the scheduler. With a null time unit the interval is 0 and no scheduler is created, so no
 * periodic eviction runs.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class TimedEvictionQueue implements Runnable {

    public final long intervalNanos;
    public final ConcurrentLinkedQueue entries;
    public final DisposableGroup resources;
    public final ThreadFactory threadFactory;
    public final ScheduledExecutorService executor;
    public final ScheduledFuture cleanupTask;

    public TimedEvictionQueue(long cleanupInterval, TimeUnit timeUnit, ThreadFactory threadFactory) {
        // For example, 60 with SECONDS gives 60,000,000,000 ns.
        this.intervalNanos = timeUnit != null ? timeUnit.toNanos(cleanupInterval) : 0L;
        this.entries = new ConcurrentLinkedQueue();
        this.resources = new DisposableGroup(0);
        this.threadFactory = threadFactory;

        ScheduledExecutorService newExecutor = null;
        ScheduledFuture future = null;

        if (timeUnit != null) {
            newExecutor = Executors.newScheduledThreadPool(1, WorkerThreads.EVICTOR_FACTORY);
            // Fixed delay starts each pass one interval after the previous pass ends, so passes
            // never overlap.
            future =
                    newExecutor.scheduleWithFixedDelay(
                            this,
                            this.intervalNanos,
                            this.intervalNanos,
                            TimeUnit.NANOSECONDS);
        }

        this.executor = newExecutor;
        this.cleanupTask = future;
    }

    public final void shutdown() {
        this.resources.dispose();
        Future future = this.cleanupTask;
        if (future != null) {
            // Passing true interrupts a pass in progress.
            future.cancel(true);
        }

        ScheduledExecutorService exec = this.executor;
        if (exec != null) {
            exec.shutdownNow();
        }
    }

    // Entries are ordered by expiration time, so eviction stops at the first one still alive.
    @Override
    public final void run() {

        ConcurrentLinkedQueue queue = this.entries;
        if (!queue.isEmpty()) {
            // One timestamp per pass keeps the cutoff the same for every entry checked.
            long now = System.nanoTime();
            Iterator iterator = queue.iterator();

            while (iterator.hasNext()) {
                ExpiringWorker entry = (ExpiringWorker) iterator.next();
                if (entry.expirationTime > now) {
                    break;
                }

                // remove returns false if another thread took the entry first, so only the thread
                // that removed it touches the group.
                if (queue.remove(entry)) {
                    this.resources.remove(entry);
                }
            }
        }
    }
}
