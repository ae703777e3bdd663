/*
 * Moves a ViewPager2 forward by one page every three seconds and pauses while the user drags it.
 * The constructor registers the scroller as a page-change callback, and startAutoScroll starts the
 * timer. unregister detaches the callback and stops the timer; timer is null exactly when no timer
 * is running.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ViewPagerAutoScroller extends ViewPager2.OnPageChangeCallback {
   public final ViewPager2 viewPager;
   /**
    * Null means stopped; onPageScrollStateChanged restarts the timer only from null.
    */
   public Disposable timer;

   public ViewPagerAutoScroller(ViewPager2 viewPager) {
      this.viewPager = viewPager;
      viewPager.registerOnPageChangeCallback(this);
   }

   // Stops scrolling while the user drags and restarts it once the pager is idle.
   @Override
   public final void onPageScrollStateChanged(int state) {
      // State 1 is ViewPager2's dragging state and 0 its idle state; the settling state 2 leaves
      // the timer as it is.
      if (state == 1) {
         Disposable current = this.timer;
         if (current != null) {
            current.dispose();
         }

         this.timer = null;
      } else if (state == 0 && this.timer == null) {
         this.startAutoScroll();
      }

   }

   public final void unregister() {
      this.viewPager.unregisterOnPageChangeCallback(this);
      Disposable current = this.timer;
      if (current != null) {
         current.dispose();
      }

      this.timer = null;
   }

   // Emits a tick every three seconds; each tick turns the pager to its next page.
   public final void startAutoScroll() {
      // Disposing first keeps at most one timer running, even across repeated calls.
      Disposable current = this.timer;
      if (current != null) {
         current.dispose();
      }

      this.timer = null;
      Observable<Long> ticks = Observable.interval(3L, 3L, TimeUnit.SECONDS, Schedulers.computation());
      Observable<Long> scheduled = ticks.observeOn(AndroidSchedulers.mainThread());
      // Ticks run on the computation scheduler and are moved to the main thread, where the pager
      // may be touched.
      this.timer = scheduled.subscribe(tick -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true));
   }
}
