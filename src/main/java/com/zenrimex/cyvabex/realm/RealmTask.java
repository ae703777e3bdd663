package com.zenrimex.cyvabex.realm;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.Realm;

/** Realm work off the main thread, one task after another on the Realm thread. */
public final class RealmTask {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realm");
        thread.setDaemon(true);
        return thread;
    });

    private RealmTask() {
    }

    public static Executor getDefaultExecutor() {
        return EXECUTOR;
    }

    /** Runs the task on the Realm thread with a Realm of its own, closed when the task ends. */
    public static <T> void execute(RealmRunnable<T> task) {
        EXECUTOR.execute(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                task.run(realm, task.value);
            }
        });
    }
}
