/*
 * Refresh callback that holds its switch weakly, so the callback does not keep the switch alive.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class SwitchRefresher extends RefreshCallback {
   public final WeakReference switchRef;

   public SwitchRefresher(SwitchCompat view) {
      super();
      this.switchRef = new WeakReference<>(view);
   }

   @Override
   public final void onCheckedChange() {
      // Both callbacks call c only if the switch has not been collected yet.
      SwitchCompat view = (SwitchCompat) this.switchRef.get();
      if (view != null) {
         view.c();
      }
   }

   @Override
   public final void onRefresh() {
      SwitchCompat view = (SwitchCompat) this.switchRef.get();
      if (view != null) {
         view.c();
      }
   }
}
