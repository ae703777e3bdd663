package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.TimeUnit;

public final class ViewPagerAutoScroller extends PageScrollCallback {
   public final ViewPager2 viewPager;
   public TaskHandle timer;

   public ViewPagerAutoScroller(ViewPager2 viewPager) {
      this.viewPager = viewPager;
      viewPager.b(this);
   }

   // Stops scrolling while the user drags and restarts it once the pager is idle.
   @Override
   public final void onScrollStateChanged(int state) {
      if (state == 1) {
         TaskHandle current = this.timer;
         if (current != null) {
            DisposalUtils.dispose(current);
         }

         this.timer = null;
      } else if (state == 0 && this.timer == null) {
         this.startAutoScroll();
      }

   }

   public final void unregister() {
      this.viewPager.f(this);
      TaskHandle current = this.timer;
      if (current != null) {
         DisposalUtils.dispose(current);
      }

      this.timer = null;
   }

   // Emits a tick every three seconds on the scheduler from SchedulerHolder.
   public final void startAutoScroll() {
      TaskHandle current = this.timer;
      if (current != null) {
         DisposalUtils.dispose(current);
      }

      this.timer = null;
      EventStream ticks = EventStream.interval(3L, 3L, TimeUnit.SECONDS, CachedObjectLoader.INSTANCE);
      SchedulerRef defaultScheduler = SchedulerRegistry.DEFAULT;
      ScheduledStream scheduled = ticks.observeOn(SchedulerHolder.getScheduler());
      AutoScrollTick tick = new AutoScrollTick(this, 0);
      KindedConsumerPredicate consumer = new KindedConsumerPredicate(21, tick);
      this.timer = new DeferredTaskAction(scheduled, consumer, StreamCallbacks.emptyErrorHandler, StreamCallbacks.emptyAction).subscribe();
   }
}
