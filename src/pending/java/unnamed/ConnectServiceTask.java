/*
 * A service task that, while holding the connection's lock, adds its pending completion source to
 * the manager's pending tasks and attaches a completion listener to that source's task. It then
 * counts the connect attempt and asks the manager to connect with the stored request. The first
 * source goes to ServiceTask; the second is the one tracked here.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectServiceTask extends ServiceTask {
   public final TaskCompletionSource completionSource;
   public final ServiceConnectionManager connection;
   public final ServiceRequest request;

   public ConnectServiceTask(ServiceConnectionManager manager, TaskCompletionSource source, TaskCompletionSource pending, ServiceRequest serviceRequest) {
      super(source);
      this.completionSource = pending;
      this.request = serviceRequest;
      this.connection = manager;
   }

   @Override
   public final void execute() {
      synchronized(this.connection.lock) {
         ServiceConnectionManager manager = this.connection;
         TaskCompletionSource source = this.completionSource;
         manager.pendingTasks.add(source);
         source.getTask().addOnCompleteListener(new ImageRequest(3, manager, source));
         // getAndIncrement returns the previous count, so the first task sees 0 and logs nothing,
         // while later ones log. Connect is still called in every case.
         if (this.connection.connectCount.getAndIncrement() > 0) {
            this.connection.logger.log("Already connected to the service.");
         }

         ServiceConnectionManager.connect(this.connection, this.request);
      }
   }
}
