/*
 * A PeriodicEmitter that completes its downstream subscriber on each tick; the delay, unit and
 * scheduler are all handed to the base class.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutCompletable extends PeriodicEmitter {
   public TimeoutCompletable(SerializedSubscriber subscriber, long delay, TimeUnit unit, TaskScheduler scheduler) {
      super(subscriber, delay, unit, scheduler);
   }

   @Override
   public final void onTick() {
      this.downstream.onComplete();
   }
}
