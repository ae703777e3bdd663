/*
 * Data binding for a layout whose root is a LinearLayout. It maps seven views from the inflated
 * tree and keeps typed references to them. On each rebind it fills three text views from string
 * resources, choosing each resource by BuildFlags.enabled, and passes the button to
 * ViewBindings.hideKeyboard. One dirty bit (value 1) stands for all pending bindings:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it before writing the
 * views. No variables or observable fields are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ActivityBinding4 extends ViewDataBinding {
   /**
    * Maps view ids that have no binding expression to their slot in the bindings array: the
    * toolbar goes to slot 5 and verify_view to slot 6.
    */
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   public final Toolbar mboundView0;
   public final TextView mboundView1;
   public final ProgressLoadingButton mboundView4;
   public final TextView mboundView6;
   public final TextView mboundView8;
   public final TextView mboundView9;
   public long mDirtyFlags;

   static {
      sViewsWithIds.put(R.id.m_toolbar, 5);
      sViewsWithIds.put(R.id.verify_view, 6);
   }

   public ActivityBinding4(View view) {
      // 7 is the length of the bindings array, so slots 0 to 6 are filled for the private
      // constructor.
      this(view, mapBindings(null, view, 7, null, sViewsWithIds));
   }

   private ActivityBinding4(View view, Object[] bindings) {
      super(null, view, 0);
      // Field suffixes do not match array slots. For example, the Toolbar comes from slot 5, as
      // registered in the static block.
      this.mboundView0 = (Toolbar) bindings[5];
      this.mboundView1 = (TextView) bindings[3];
      this.mboundView4 = (ProgressLoadingButton) bindings[4];
      this.mboundView6 = (TextView) bindings[6];
      this.mboundView8 = (TextView) bindings[2];
      this.mboundView9 = (TextView) bindings[1];
      // Sets every bit so the object starts fully dirty; invalidateAll below then narrows it to
      // the single bit 1.
      this.mDirtyFlags = -1L;
      ((LinearLayout) bindings[0]).setTag(null);
      // Clears the tags that were used to find these views while mapping the layout.
      this.mboundView1.setTag(null);
      this.mboundView4.setTag(null);
      this.mboundView8.setTag(null);
      this.mboundView9.setTag(null);
      // Registers this binding on the root view so DataBindingUtil.getBinding can find it later.
      view.setTag(R.id.dataBinding, this);
      // Schedules the first executeBindings.
      this.invalidateAll();
   }

   @Override
   protected final void executeBindings() {
      long dirtyFlags;
      // Reading and clearing under one lock means a flag set by invalidateAll after this point is
      // kept for the next pass.
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      long dirty = dirtyFlags & 1L;
      // The OR with 84 or 42 only adds higher bits to the local value, and bit 0 is still the only
      // bit tested. For example, dirtyFlags 1 gives 1|84 = 85, and 85&1 = 1, so the block runs.
      // dirtyFlags 0 gives 0&1 = 0, so it is skipped.
      if (((dirty != 0L && dirty != 0L ? dirtyFlags | (BuildFlags.enabled ? 84L : 42L) : dirtyFlags) & 1L) != 0L) {
         TextView titleView = this.mboundView1;
         String text;
         if (BuildFlags.enabled) {
            text = titleView.getResources().getString(R.string.execute_bindings_activity_binding4_2);
         } else {
            text = titleView.getResources().getString(R.string.execute_bindings_activity_binding4);
         }

         androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, text);
         ProgressLoadingButton button = this.mboundView4;
         ViewBindings.hideKeyboard(getRoot().getContext(), button);
         TextView messageView = this.mboundView8;
         if (BuildFlags.enabled) {
            // The message resource is a format string, and the app_name string is substituted as
            // its one argument.
            text = messageView.getResources().getString(R.string.execute_bindings_activity_binding4_5, this.mboundView8.getResources().getString(R.string.app_name));
         } else {
            text = messageView.getResources().getString(R.string.execute_bindings_activity_binding4_3, this.mboundView8.getResources().getString(R.string.app_name));
         }

         androidx.databinding.adapters.TextViewBindingAdapter.setText(messageView, text);
         TextView hintView = this.mboundView9;
         if (BuildFlags.enabled) {
            text = hintView.getResources().getString(R.string.execute_bindings_activity_binding4_6);
         } else {
            text = hintView.getResources().getString(R.string.execute_bindings_activity_binding4_4);
         }

         androidx.databinding.adapters.TextViewBindingAdapter.setText(hintView, text);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         // Any nonzero flag means a rebind is still pending.
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      // No binding variables exist, so every id is reported as not handled.
      return false;
   }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
