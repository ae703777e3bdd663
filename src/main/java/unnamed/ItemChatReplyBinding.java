/*
 * Data binding for a chat reply item whose layout yields eight bound slots. Slot 0 is the root
 * ConstraintLayout, slots 1 to 5 are included layouts, slot 6 is the included reply-in binding and
 * slot 7 is the message_content view. Only slot 6 is kept as a contained binding, and it receives
 * every forwarded call to execute, check or invalidate bindings. A single dirty-flag word tracks
 * this binding's own state.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ItemChatReplyBinding extends ViewDataBinding {
   /**
    * Sized to the eight slots that mapBindings fills.
    */
   public static final IncludedLayouts INCLUDES = new IncludedLayouts(8);
   public static final SparseIntArray VIEWS_WITH_IDS;
   public final VectorCompatTextView replyText;
   public long mDirtyFlags;
   public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView0_androidVisibilityAttrChanged;

   static {
      // Declares that the layout at slot 0 contains include_item_chat_reply_in, whose binding goes
      // into slot 6.
      INCLUDES.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{R.layout.include_item_chat_reply_in});
      VIEWS_WITH_IDS = new SparseIntArray();
      // The message_content view is placed at slot 7, which is where the constructor reads
      // replyText.
      VIEWS_WITH_IDS.put(R.id.message_content, 7);
   }

   public ItemChatReplyBinding(View root) {
      this(root, mapBindings(null, root, 8, INCLUDES, VIEWS_WITH_IDS));
   }

   // The bound views are collected before the base constructor runs.
   private ItemChatReplyBinding(View root, Object[] bindings) {
      super(null, root, 0);
      // Slots 1 to 5 are only passed to each include's static bind and are not stored; slot 6 is
      // the one include this class keeps a reference to.
      VectorCompatTextView text = (VectorCompatTextView)bindings[7];
      ConstraintLayout layout = (ConstraintLayout)bindings[0];
      this.replyText = text;
      // Overwritten with 1 by the invalidateAll call at the end of the constructor.
      this.mDirtyFlags = -1L;
      Object view = bindings[1];
      if (view != null) {
         com.cyvabex.databinding.IncludeItemChatDateInBinding.bind((View)view);
      }

      view = bindings[2];
      if (view != null) {
         com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View)view);
      }

      view = bindings[3];
      if (view != null) {
         com.cyvabex.databinding.IncludeItemChatAvatarBinding.bind((View)view);
      }

      view = bindings[4];
      if (view != null) {
         com.cyvabex.databinding.IncludeItemChatNameBinding.bind((View)view);
      }

      this.mboundView0_androidVisibilityAttrChanged = (com.cyvabex.databinding.IncludeItemChatReplyInBinding)bindings[6];
      com.cyvabex.databinding.IncludeItemChatReplyInBinding included = this.mboundView0_androidVisibilityAttrChanged;
      if (included != null) {
         // Registering the include as contained links it to this binding as its parent.
         setContainedBinding(included);
      }

      view = bindings[5];
      if (view != null) {
         com.cyvabex.databinding.IncludeItemChatReactInBinding.bind((View)view);
      }

      layout.setTag((Object)null);
      // Stores this binding on the root view under R.id.dataBinding so it can be looked up from
      // that view.
      root.setTag(R.id.dataBinding, this);
      // Marks everything dirty and schedules the first bind.
      this.invalidateAll();
   }

   @Override
   protected final void executeBindings() {
      synchronized(this) {
         // This binding has no expressions of its own, so clearing the flags is all it needs
         // before forwarding to the include.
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

      // Pending work in the include counts as pending for this binding, even when the local flags
      // are zero.
      if (this.mboundView0_androidVisibilityAttrChanged.hasPendingBindings()) {
         return true;
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.mboundView0_androidVisibilityAttrChanged.invalidateAll();
      // The include is invalidated before the rebind request, so it is already dirty when the
      // rebind runs.
      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // The layout declares no variables, so every variable id is rejected.
      return false;
   }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or variables: nothing to re-bind on a change.
        return false;
    }
}
