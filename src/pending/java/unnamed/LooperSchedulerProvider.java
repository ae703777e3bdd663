/*
 * Hands out schedulers bound to the current thread's looper; all providers are equal to each other
 * and share one fixed hash.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperSchedulerProvider {
   public static final BackpressureMode BACKPRESSURE_MODE = BackpressureMode.LATEST;
   public final boolean enabled;
   public final ThreadRefs refs;

   public LooperSchedulerProvider() {
      new ThreadRefs(14);
      new ThreadRefs(15);
      this.refs = new ThreadRefs(16);
      this.enabled = true;
   }

   // Returns a scheduler bound to the calling thread's looper.
   public static LooperScheduler currentLooperScheduler() {
      // myLooper is null on a thread that never prepared a looper; throwIllegalState is then
      // called with "No looper found".
      Looper looper = Looper.myLooper();
      LooperScheduler scheduler = null;
      if (looper != null) {
         LooperScheduler mainScheduler = SchedulerHolder.SCHEDULER;
         // Each call wraps a new Handler, so callers get a fresh scheduler every time.
         scheduler = new LooperScheduler(new Handler(looper));
      } else {
         CoroutineStateErrors.throwIllegalState("No looper found");
      }

      return scheduler;
   }

   @Override
   public final boolean equals(Object other) {
      // Equality by type alone matches the constant hash code.
      return other instanceof LooperSchedulerProvider;
   }

   @Override
   public final int hashCode() {
      return 37;
   }
}
