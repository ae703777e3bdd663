/*
 * An attach-state listener whose action value selects what happens when the view attaches. Action
 * 0 runs the pending rebind of the view's data binding. Action 1 calls ViewInsetsHelper.update.
 * Any other value requests that insets be applied again. Each branch removes the listener, so it
 * acts at most once per registration, and detaching does nothing in any mode.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;
import androidx.databinding.DataBindingUtil;

public final class AttachStateListener2 implements View.OnAttachStateChangeListener {
   public final int action;

   public AttachStateListener2(int action) {
      this.action = action;
   }

   private final void ignoreAttach(View view) {
   }

   private final void ignoreDetach(View view) {
   }

   @Override
   public final void onViewAttachedToWindow(View v) {
      switch (this.action) {
         case 0:
            // Expects the view to carry a data binding; its rebind runnable is run before the
            // listener is removed.
            DataBindingUtil.getBinding(v).rebindRunnable.run();
            v.removeOnAttachStateChangeListener(this);
            return;
         case 1: {
            v.removeOnAttachStateChangeListener(this);
            WeakHashMap properties = ViewPropertyStore.properties;
            ViewInsetsHelper.update(v);
            return;
         }
         default:
            v.removeOnAttachStateChangeListener(this);
            // Any action other than 0 or 1 takes this branch.
            v.requestApplyInsets();
            return;
      }
   }

   @Override
   public final void onViewDetachedFromWindow(View v) {
      switch (this.action) {
         case 0:
            break;
         case 1:
            break;
         default:
            return;
      }
   }
}
