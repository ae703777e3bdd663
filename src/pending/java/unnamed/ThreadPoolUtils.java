/*
 * Static helpers for building executors: a scheduled pool from a NamedThreadFactory with a checked
 * thread count, and a NamedExecutor from a factory and a name. It also exposes a fixed int table
 * and the platform's default thread factory.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public abstract class ThreadPoolUtils {

    @SuppressWarnings("WeakerAccess")
    public static final int[] values = new int[]{19, 16, 13, 10, 0, -2, -4, -5, -6, -8};

    public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @SuppressWarnings("WeakerAccess")
    public static ScheduledExecutorService newScheduledPool(NamedThreadFactory threadFactory,
                                                            int threads) {
        final ScheduledExecutorService instance;
        if (threads > 0) {
            instance = Executors.newScheduledThreadPool(threads, threadFactory);
        } else {
            // an invalid thread count is reported and no pool is created
            ErrorReporter.report(TextUtil.concat(threads, "Threads (", ") must be > 0"));
            instance = null;
        }
        // Callers must handle null: threads 0 reports and returns null, threads 4 gives a pool
        // with four core threads.
        return instance;
    }

    @SuppressWarnings("WeakerAccess")
    public static NamedExecutor newNamedExecutor(ThreadFactory threadFactory, String actionName) {
        // Each call gets a fresh ArrayPoolFactory.create(0) result, so executors do not share it.
        return new NamedExecutor(threadFactory,
                actionName,
                ArrayPoolFactory.create(0));
    }
}
