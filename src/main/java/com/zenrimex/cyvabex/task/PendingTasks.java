package com.zenrimex.cyvabex.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Work put off until the app is in the foreground and signed in: JApplication runs it all when
 * either happens.
 */
public final class PendingTasks {

    private static final List<Runnable> tasks = new ArrayList<>();

    private PendingTasks() {
    }

    public static synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public static synchronized void clear() {
        tasks.clear();
    }

    public static void runAll() {
        List<Runnable> due;
        synchronized (PendingTasks.class) {
            // Copied and cleared under the lock but run outside it, so a task can call add without
            // blocking; anything it adds waits for the next runAll.
            due = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : due) {
            // An exception from a task ends the loop; the tasks after it were already removed and
            // do not run.
            task.run();
        }
    }
}
