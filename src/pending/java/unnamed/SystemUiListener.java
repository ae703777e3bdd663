/*
 * Passes the stored view to Utils.a on a system UI visibility change, but only when bit 2
 * (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) is clear; other changes are ignored.
 */
package unnamed;

import android.view.View;

import com.tp.adx.sdk.util.Utils;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
   public final View view;

   public SystemUiListener(View view) {
      this.view = view;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      // the navigation bar is shown again
      if ((visibility & 2) == 0) {
         Utils.a(this.view);
      }

   }
}
