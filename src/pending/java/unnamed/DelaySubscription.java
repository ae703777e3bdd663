/*
 * Subscribes an observer to a periodic task on a TaskScheduler. The observer first receives the
 * IntervalTask through onSubscribe. The periodic schedule is then attached to that task once,
 * either through a new SchedulerDelay worker or directly on the scheduler.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelaySubscription extends ReactiveSource {
   public final long delay;
   public final long timeout;
   public final TimeUnit unit;
   public final TaskScheduler source;

   public DelaySubscription(long delay, long timeout, TimeUnit unit, TaskScheduler source) {
      this.delay = delay;
      this.timeout = timeout;
      this.unit = unit;
      this.source = source;
   }

   @Override
   public final void subscribeActual(DownstreamObserver observer) {
      IntervalTask task = new IntervalTask(observer);
      // onSubscribe runs before anything is scheduled, so the observer holds the task before the
      // first tick can arrive.
      observer.onSubscribe(task);
      TaskScheduler source = this.source;
      // A SchedulerSource is not scheduled on directly. A fresh SchedulerDelay worker is attached
      // to the task first, so disposing the task reaches the worker, and only then is the periodic
      // schedule started.
      if (source instanceof SchedulerSource) {
         TaskWorker worker = new SchedulerDelay();
         DisposeUtils.setOnce(task, worker);
         worker.schedulePeriodic(task, this.delay, this.timeout, this.unit);
         return;
      }

      // Other schedulers schedule directly, and the returned handle is stored in the task through
      // setOnce.
      DisposeUtils.setOnce(task, source.schedulePeriodicDirect(task, this.delay, this.timeout, this.unit));
   }
}
