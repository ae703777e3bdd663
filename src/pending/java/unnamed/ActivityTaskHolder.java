/*
 * Holds an activity, executor and dispatcher fixed at construction, plus a mutable callback that
 * stays null until it is assigned.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class ActivityTaskHolder {

    public final Activity activity;

    public final Executor executor;

    public final TaskDispatcher dispatcher;

    public TaskCallback callback;

    public ActivityTaskHolder(Activity activity,
        Executor executor,
        TaskDispatcher dispatcher) {
        super();

        this.activity = activity;
        this.executor = executor;
        this.dispatcher = dispatcher;
    }
}
