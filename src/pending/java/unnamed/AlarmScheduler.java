/*
 * Schedules either a continuation wakeup or a runnable at a given time; scheduling the runnable
 * returns a handle.
 */
package unnamed;

public interface AlarmScheduler {

    void scheduleWakeup(long time, CancellableContinuation cont);

    DisposableHandle scheduleTask(long time, Runnable runnable, CoroutineContext2 context);
}
