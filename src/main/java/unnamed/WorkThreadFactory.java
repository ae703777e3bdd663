/*
 * Creates plain threads named with one of two prefixes, chosen once at construction, followed by a
 * per-factory counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {
    public final boolean wmPrefix;
    public final AtomicInteger threadCount;

    public WorkThreadFactory(boolean wmPrefix) {
        this.wmPrefix = wmPrefix;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet starts at 1 and stays unique across concurrent calls: "WM.task-1",
        // "WM.task-2".
        String threadName = (wmPrefix ? "WM.task-" : "androidx.work-")
                + threadCount.incrementAndGet();
        return new Thread(r, threadName);
    }
}
