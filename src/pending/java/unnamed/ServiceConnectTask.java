/*
 * Connection step run through the base ServiceTask. Under the manager's lock it adds
 * incomingCompletionSource to pendingTasks, attaches a completion listener built from the manager
 * and that source, bumps the shared connection count, and then runs the wrapped task through
 * ServiceConnectionManager.runTask.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectTask extends ServiceTask {

    public final TaskCompletionSource completionSource;
    public final ServiceTask pendingTask;
    public final ServiceConnectionManager manager;

    public ServiceConnectTask(
            ServiceConnectionManager manager,
            TaskCompletionSource taskCompletionSource,
            TaskCompletionSource incomingCompletionSource,
            ServiceTask connectionTask) {

        super(taskCompletionSource);

        this.manager = manager;
        this.completionSource = incomingCompletionSource;
        this.pendingTask = connectionTask;
    }

    @Override
    public final void connect() {
        // Holding manager.lock keeps registration, counting and the run in one step relative to
        // other holders of the lock.
        synchronized (manager.lock) {
            ServiceConnectionManager managerReference = manager;
            TaskCompletionSource completionSource = this.completionSource;

            managerReference.pendingTasks.add(completionSource);

            completionSource.getTask().addOnCompleteListener(
                    new Client(26, managerReference, completionSource)
            );

            // getAndIncrement yields the prior count, which is 0 for the first connect, so the log
            // appears only from the second connect on.
            long counterBefore = manager.connectionCount.getAndIncrement();
            if (counterBefore > 0) {
                manager.logger.info("Already connected to the service.");
            }

            ServiceConnectionManager.runTask(manager, pendingTask);
        }
    }
}
