package unnamed;

/**
 * Holds the main-thread scheduler, read once when the class loads.
 */
public abstract class SchedulerHolder {
    public static final TaskScheduler SCHEDULER;

    public static TaskScheduler getScheduler() {
        TaskScheduler s = SCHEDULER;
        if (s != null) {
            return s;
        } else {
            CaseDispatcher.throwNullPointer("scheduler == null");
            return null;
        }
    }

    static {
        try {
            TaskScheduler scheduler = MainThread.mainHandler;
            if (scheduler != null) {
                SCHEDULER = scheduler;
            } else {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            // A missing scheduler makes class loading fail, wrapped as a runtime exception.
            throw ExceptionUtils.wrapRuntime(ex);
        }
    }
}
