/*
 * Reacts to lifecycle events of a FragmentActivity according to mode. Mode 0 cancels pending input
 * events on the window's decor view when the activity stops. Any other mode forwards the event to
 * FragmentActivity.dispatchStateChanged.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class LifecycleWindowObserver implements LifecycleObserver {
   public final int mode;
   public final FragmentActivity owner;

   public LifecycleWindowObserver(FragmentActivity owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
      switch(this.mode) {
         case 0:
            if (event == LifecycleEvent.ON_STOP) {
               FragmentActivity activity = this.owner;
               Window window = activity.getWindow();
               if (window != null) {
                  // peekDecorView returns null instead of creating a decor view, so a window whose
                  // decor was never created is skipped.
                  View decorView = window.peekDecorView();
                  if (decorView != null) {
                     decorView.cancelPendingInputEvents();
                  }
               }
            }
            break;
         default:
            FragmentActivity.dispatchStateChanged(this.owner, source, event);
      }

   }
}
