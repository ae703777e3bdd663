/*
 * Runs operations over one named transport connection and stays usable until the first
 * termination. The constructor submits a connect task to the given executor right away. connect
 * subscribes a ResultSubscriber to the transport's connection Single, and close disposes that
 * subscriber and terminates, so connect must run before close. create, terminate and drainQueue
 * all synchronize on this object, so a call made after termination gets a failed Single carrying
 * the stored reason.
 */
package unnamed;


import Common.Connection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;

public final class ConnectionManager implements Connection, ResultFactory2 {

    public final String connectionName;
    public final Transport transport;
    public final Future connectTask;
    public final DoodleStateHolder queue = new DoodleStateHolder(13);

    public ResultSubscriber subscriber;

    /**
     * Volatile so reads outside the lock see termination; writes happen only inside terminate.
     */
    public volatile boolean open = true;
    public DetectionResult closeReason = null;

    public ConnectionManager(String connectionName, Transport transport, ExecutorService executor, ConnectionListener listener) {
        this.connectionName = connectionName;
        this.transport = transport;
        this.connectTask = executor.submit(new TaskRunnable2(this, listener, connectionName, 0));
    }

    @Override
    public final void close() {
        this.subscriber.dispose();
        this.subscriber = null;
        this.terminate(new CloseEvent(this.connectionName, -1));
    }

    @Override
    public final synchronized Single create(AbstractRemoteCall call) {
        // Open: wraps a DispatchHolder for the call. Closed: fails at once with the first
        // termination reason.
        return !this.open ? Single.failed(this.closeReason) : new WrappedSingle(new DispatchHolder(this, call, false, 24), 6);
    }

    @Override
    public final void connect() {
        ResultSubscriber newSubscriber = new ResultSubscriber(this);
        this.transport.connectionSingle.subscribe(newSubscriber);
        this.subscriber = newSubscriber;
    }

    /**
     * Fails each task still in the priority queue with closeReason until the queue is empty. It is
     * meant to run after terminate, since before that the reason is null.
     */
    public final synchronized void drainQueue() {
        while (!((PriorityBlockingQueue) this.queue.items).isEmpty()) {
            QueuedTask task = (QueuedTask) ((PriorityBlockingQueue) this.queue.items).poll();
            task.owner.fail(this.closeReason);
        }

    }

    public final synchronized void terminate(DetectionResult reason) {
        // Only the first reason is kept; later calls leave the state and the log unchanged.
        if (this.closeReason == null) {
            String shortName = UuidHelper.shortName(this.connectionName);
            AppLogger.log(3, reason, "Connection operations queue to be terminated (%s)", new Object[]{shortName});
            this.open = false;
            this.closeReason = reason;
            // Interrupts the connect task if it is still running.
            this.connectTask.cancel(true);
        }
    }
}
