package com.zenrimex.cyvabex.realm;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.realm.Realm;

/**
 * Realm work off the main thread, one task after another on the Realm thread: a RealmRunnable with a
 * Realm of its own, or, in the AsyncTask form, doInBackground there and onPostExecute back on the main
 * thread.
 */
public abstract class RealmTask<Params, Progress, Result> {

    /**
     * A single thread runs tasks one at a time in submission order. It is a daemon, so it does not
     * keep the JVM from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "realm");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getDefaultExecutor() {
        return EXECUTOR;
    }

    /**
     * Runs the task on the Realm thread with a Realm of its own (the signed-in user's, as
     * RealmHelper opens it for the app's writes), closed when the task ends.
     */
    public static <T> void execute(RealmRunnable<T> task) {
        EXECUTOR.execute(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                task.run(realm, task.value);
            }
        });
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(Params... params) {
        // Bound to the main looper, so onPostExecute runs on the main thread whatever thread
        // called execute.
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            // If doInBackground throws, nothing is posted and onPostExecute never runs.
            Result result = doInBackground(params);
            main.post(() -> onPostExecute(result));
        });
    }
}
