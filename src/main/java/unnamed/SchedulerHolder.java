/*
 * Holds a single process-wide RxJava scheduler, fixed to the Android main-thread scheduler when
 * the class is initialized, and returns it through a null-checked getter.
 */
package unnamed;

public abstract class SchedulerHolder {
    public static final io.reactivex.Scheduler SCHEDULER;

    public static io.reactivex.Scheduler getScheduler() {
        io.reactivex.Scheduler s = SCHEDULER;
        if (s != null) {
            return s;
        } else {
            throw new NullPointerException("scheduler == null");
        }
    }

    static {
        // Any failure, including a null scheduler, is rethrown through wrapRuntime, so class
        // initialization fails instead of leaving SCHEDULER unset.
        try {
            // RxAndroid's main-thread scheduler (AndroidSchedulers re-decompiled).
            io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            if (scheduler != null) {
                SCHEDULER = scheduler;
            } else {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw ExceptionUtils.wrapRuntime(ex);
        }
    }
}
