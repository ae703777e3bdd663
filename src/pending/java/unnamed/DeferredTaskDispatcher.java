/*
 * Handles each event by wrapping it in a task bound to the task source's scheduler, attaching that
 * task to the event, then scheduling it.
 */
package unnamed;

public final class DeferredTaskDispatcher extends BaseEventHandler {

    public final TaskSource taskSource;
    public final boolean retryEnabled;

    public DeferredTaskDispatcher(EventBus3 bus, TaskSource taskSource, boolean retryEnabled) {
        super(bus);
        this.taskSource = taskSource;
        this.retryEnabled = retryEnabled;
    }

    @Override
    public final void dispatch(Event3 event) {
        Scheduler sched = taskSource.getScheduler();
        DeferredTask task = new DeferredTask(event, sched, source, retryEnabled);
        // Attaching before scheduling means the event already holds its task when the task first
        // runs.
        event.attach(task);
        sched.schedule(task);
    }
}
