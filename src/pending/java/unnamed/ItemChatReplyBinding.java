package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class ItemChatReplyBinding extends ViewDataBinding {
   /**
    * Eight binding slots: index 6 holds the included layout and index 7 the reply text view,
    * matching the arrays set below.
    */
   public static final IncludedLayouts INCLUDES = new IncludedLayouts(8);
   public static final SparseIntArray VIEWS_WITH_IDS;
   public final VectorCompatTextView replyText;
   public long mDirtyFlags;
   public final IncludedBinding mboundView0_androidVisibilityAttrChanged;

   static {
      INCLUDES.setIncludes(new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{2131558702});
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(2131362378, 7);
   }

   public ItemChatReplyBinding(View root) {
      this(root, mapBindings(root, 8, INCLUDES, VIEWS_WITH_IDS));
   }

   // The bound views are collected before the base constructor runs.
   private ItemChatReplyBinding(View root, Object[] bindings) {
      super(0, root, null);
      VectorCompatTextView text = (VectorCompatTextView)bindings[7];
      ConstraintLayout layout = (ConstraintLayout)bindings[0];
      this.replyText = text;
      // All bits set, so everything counts as dirty until the first rebind clears it.
      this.mDirtyFlags = -1L;
      Object view = bindings[1];
      if (view != null) {
         ViewBindingHelper.assertViewPresent((View)view);
      }

      view = bindings[2];
      if (view != null) {
         ChipIconBinder.bind((View)view);
      }

      view = bindings[3];
      if (view != null) {
         ChipTextBinder.bind((View)view);
      }

      view = bindings[4];
      if (view != null) {
         ChipRippleBinder.bind((View)view);
      }

      // The included binding may be absent; when present it is told which binding owns it.
      this.mboundView0_androidVisibilityAttrChanged = (IncludedBinding)bindings[6];
      IncludedBinding included = this.mboundView0_androidVisibilityAttrChanged;
      if (included != null) {
         included.owner = this;
      }

      view = bindings[5];
      if (view != null) {
         ChipStateBinder.bind((View)view);
      }

      // The root layout's tag is cleared so the binding tag set next is the only one left on the
      // view tree.
      layout.setTag((Object)null);
      root.setTag(2131362417, this);
      this.requestRebind();
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }

      this.mboundView0_androidVisibilityAttrChanged.executePendingBindings();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      if (this.mboundView0_androidVisibilityAttrChanged.hasPendingBindings()) {
         return true;
      }

      return false;
   }

   @Override
   public final void requestRebind() {
      // The flag is set under the lock so a concurrent check in hasPendingBindings sees it.
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.mboundView0_androidVisibilityAttrChanged.requestRebind();
      this.scheduleRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return false;
   }
}
