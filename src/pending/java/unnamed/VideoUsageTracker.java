/*
 * Resettable listener that ignores setListener; on reset it zeroes the reference count of its
 * pooled video-usage object and logs this when logging is enabled.
 */
package unnamed;

import android.util.Log;

public final class VideoUsageTracker implements ResettableListener {

   public final RefCounted videoUsage = ArrayPoolFactory.create(0);

   @Override
   public final void setListener(BatchQueryDelegate listener) {
   }

   @Override
   public final void reset() {
      videoUsage.refCount = 0;
      if (DebugLog.isLoggable("")) {
         Log.d("", "reset: videoUsage = 0");
      }
   }
}
