/*
 * Binds an outgoing reply chat item layout to its views. The constructor maps the root view's
 * hierarchy into a 14-slot array, binds each of the seven optional include views found there, and
 * keeps only the reply-out include binding as a field. Its only state is one dirty flag guarded by
 * the instance lock. invalidateAll sets the flag and schedules a rebind, executeBindings clears it
 * and forwards to the contained include, and hasPendingBindings reports pending work from either.
 * There are no variables or observed fields, so setVariable and onFieldChange always return false.
 */
package unnamed;

import com.cyvabex.databinding.IncludeItemChatBarrierBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateOutBinding;
import com.cyvabex.databinding.IncludeItemChatFailBinding;
import com.cyvabex.databinding.IncludeItemChatProgressBinding;
import com.cyvabex.databinding.IncludeItemChatReactOutBinding;
import com.cyvabex.databinding.IncludeItemChatStateBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.AvatarView;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ChatReplyOutBinding2 extends ViewDataBinding {

   /**
    * Describes the one include under the root; the size 14 matches the slot count passed to
    * mapBindings.
    */
   public static final IncludedLayouts INCLUDES = new IncludedLayouts(14);
   /**
    * Maps ids of views that carry no binding expressions to their fixed slots 9 to 13, so
    * mapBindings can place them in the array.
    */
   public static final SparseIntArray SPARSE_VIEW_IDS;
   public final IncludeItemChatReplyOutBinding includedItemBinding;
   /**
    * -1 sets every bit, so a new binding counts as fully dirty until executeBindings runs.
    */
   public long dirtyFlags = -1L;


   static {
      // Registers the reply-out include under root slot 0, to be stored at slot 8 of the bindings
      // array.
      INCLUDES.setIncludes(0, new String[]{"include_item_chat_reply_out"}, new int[]{8}, new int[]{R.layout.include_item_chat_reply_out});
      SPARSE_VIEW_IDS = new SparseIntArray();
      SPARSE_VIEW_IDS.put(R.id.message_content, 9);
      SPARSE_VIEW_IDS.put(R.id.id423, 10);
      SPARSE_VIEW_IDS.put(R.id.item_avatar_view, 11);
      SPARSE_VIEW_IDS.put(R.id.id427, 12);
      SPARSE_VIEW_IDS.put(R.id.id428, 13);
   }

   public ChatReplyOutBinding2(View root) {
      super(null, root, 0);
      // Fills the slots in one walk: 0 is the root layout, 1 to 7 the optional include views, 8
      // the reply-out include binding and 9 to 13 the views from SPARSE_VIEW_IDS.
      Object[] bindings = ViewDataBinding.mapBindings(null, root, 14, INCLUDES, SPARSE_VIEW_IDS);
      AvatarView avatarView = (AvatarView)bindings[11];
      LinearLayout linearLayout = (LinearLayout)bindings[9];
      TextView textView = (TextView)bindings[12];
      TextView textView2 = (TextView)bindings[10];
      TextView textView3 = (TextView)bindings[13];
      View rootLayout = (ConstraintLayout)bindings[0];
      // Slots 1 to 7 may be null when that include is absent from the inflated layout; binding is
      // then skipped.
      if(bindings[1] != null) {
         IncludeItemChatDateOutBinding.bind((View)bindings[1]);
      }

      if(bindings[2] != null) {
         IncludeItemChatCheckboxBinding.bind((View)bindings[2]);
      }

      this.includedItemBinding = (IncludeItemChatReplyOutBinding)bindings[8];
      IncludeItemChatReplyOutBinding itemBinding = this.includedItemBinding;
      if(itemBinding != null) {
         // Registers the include as a child binding so its lifecycle follows this one.
         setContainedBinding(itemBinding);
      }

      if(bindings[3] != null) {
         IncludeItemChatReactOutBinding.bind((View)bindings[3]);
      }

      if(bindings[4] != null) {
         IncludeItemChatProgressBinding.bind((View)bindings[4]);
      }

      if(bindings[5] != null) {
         IncludeItemChatStateBinding.bind((View)bindings[5]);
      }

      if(bindings[6] != null) {
         IncludeItemChatBarrierBinding.bind((View)bindings[6]);
      }

      if(bindings[7] != null) {
         IncludeItemChatFailBinding.bind((View)bindings[7]);
      }

      // Clears the root layout's tag, then tags the root view with this binding so it can be
      // looked up from the view.
      rootLayout.setTag(null);
      root.setTag(R.id.dataBinding, this);
      // Marks everything dirty and schedules the first rebind.
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         // The flag is cleared under the lock before forwarding, so an invalidateAll during
         // execution sets it again and is not lost.
         this.dirtyFlags = 0L;
      }

      // This binding has no expressions of its own; all pending work is in the included binding.
      this.includedItemBinding.executePendingBindings();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
      }

      if(this.includedItemBinding.hasPendingBindings()) {
         return true;
      }

      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.includedItemBinding.invalidateAll();
      // Queues executeBindings instead of running it immediately.
      this.requestRebind();
   }

   @Override
   protected final boolean onFieldChange(int fieldId, Object object, int propertyId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      return false;
   }
}
