/*
 * Thread factory that wraps each task in a PriorityRunnable built with 20, itself and the task. It
 * creates the thread through the platform's default factory and names it after this factory's name
 * plus a running number.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory4 implements ThreadFactory {

    public static final ThreadFactory defaultFactory;
    public final String name;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    /**
     * Per-factory counter starting at 0. getAndIncrement keeps the numbers distinct even when
     * threads are created concurrently.
     */
    public final AtomicLong threadCount = new AtomicLong();

    static {
        defaultFactory = Executors.defaultThreadFactory();
    }

    public NamedThreadFactory4(String name, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.name = name;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable task) {
        Runnable wrapped = new PriorityRunnable(20, this, task);

        Thread thread = defaultFactory.newThread(wrapped);

        Locale locale = Locale.ROOT;
        String threadName = name;
        AtomicLong counter = threadCount;
        long id = counter.getAndIncrement();
        // With the name io, the first two threads are named "io Thread #0" and "io Thread #1".
        String suffix = threadName + " Thread #" + id;
        thread.setName(suffix);

        return thread;
    }
}
