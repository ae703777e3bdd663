/*
 * Function1 callback invoked with a View. If the stored flag is true it asks the chat overlay to
 * show video actions, otherwise image actions, always passing true, and then returns Unit. The
 * argument is cast to View, so passing anything else throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class OverlayVisibilityAction implements Function1 {
   public final boolean action;
   public final JTChatOverlayView type;
   public final int kind;

   public OverlayVisibilityAction(boolean action, JTChatOverlayView type, int kind) {
      this.kind = kind;
      this.action = action;
      this.type = type;
   }

   @Override
   public final Object invoke(Object o) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      JTChatOverlayView type = this.type;
      boolean action = this.action;
      View view = (View)o;
      // For every kind value, 0 or any other, the same flag-driven show call runs.
      switch (kind) {
         case 0:
            if (action) {
               type.showVideoActions(true);
            } else {
               type.showImageActions(true);
            }
            return unit;
         default:
            if (action) {
               type.showVideoActions(true);
            } else {
               type.showImageActions(true);
            }
            return unit;
      }
   }
}
