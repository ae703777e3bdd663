/*
 * A worker that, when run, sleeps for delayMillis on its own thread, logs its ID and then runs the
 * task.
 */
package unnamed;

import com.tp.adx.sdk.common.task.InnerWorker;
import com.tp.adx.sdk.util.InnerLog;

public final class TimedRunnableWorker extends InnerWorker {
   public final long delayMillis;
   public final Runnable task;

   public TimedRunnableWorker(Runnable task, long delayMillis) {
      this.delayMillis = delayMillis;
      this.task = task;
   }

   @Override
   public final void work() {
      try {
         Thread.sleep(this.delayMillis);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      InnerLog.d("t", "thread-" + this.getID());
      this.task.run();
   }
}
