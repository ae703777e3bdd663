/*
 * Data binding for a layout with a root LinearLayout, a Toolbar and a content FrameLayout, and no
 * bindable variables. The constructor maps the views into slots, marks the binding dirty and asks
 * for a rebind. The next executeBindings pass reads and clears the dirty flags under the lock, and
 * clears the toolbar title when either of the two low bits is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ToolbarLayoutBinding extends ViewDataBinding {
   /**
    * Gives the content view id slot 2. Slots 0 and 1 (root and toolbar) are found through their
    * layout tags instead.
    */
   public static final SparseIntArray indexMap = new SparseIntArray();
   public final Toolbar toolbar;
   public long dirtyFlags;

   static {
      indexMap.put(R.id.message_content, 2);
   }

   public ToolbarLayoutBinding(View view) {
      super(null, view, 0);
      // Three slots: 0 is the root, 1 the toolbar, 2 the content frame.
      Object[] bindings = mapBindings(null, view, 3, null, indexMap);
      Toolbar toolbarView = (Toolbar) bindings[1];
      this.toolbar = toolbarView;
      // Starts as all bits set until invalidateAll below replaces it with 2.
      this.dirtyFlags = -1L;
      FrameLayout content = (FrameLayout) bindings[2];
      LinearLayout root = (LinearLayout) bindings[0];
      root.setTag(null);
      toolbarView.setTag(null);
      view.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   protected final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // After invalidateAll, flags is 2, and 2 & 3 is nonzero, so the title is cleared on the
      // first pass.
      if ((flags & 3L) != 0L) {
         this.toolbar.setTitle(null);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // No variables exist, so every id is rejected.
      return false;
   }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
