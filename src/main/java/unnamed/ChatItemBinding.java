/*
 * Data binding for a chat row layout with eleven mapped slots and no variables of its own. The
 * constructor maps the view tree once, binds four plain included layouts only for their side
 * effects, keeps the reply include as a contained child binding, and schedules a first pass. Its
 * own dirty state is one bit guarded by the instance lock, and execution, pending checks and
 * invalidation all forward to the reply child, so they cover both bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.databinding.IncludeItemChatAvatarBinding;
import com.cyvabex.databinding.IncludeItemChatCheckboxBinding;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import com.cyvabex.databinding.IncludeItemChatNameBinding;
import com.cyvabex.databinding.IncludeItemChatReactInBinding;
import com.cyvabex.databinding.IncludeItemChatReplyInBinding;
import com.cyvabex.R;

public final class ChatItemBinding extends ViewDataBinding {

  /**
   * Only included binding kept as a field; executeBindings, hasPendingBindings and invalidateAll
   * all call into it.
   */
  public final IncludeItemChatReplyInBinding chatReplyBinding;

  public long mDirtyFlags = -1L;

  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public ChatItemBinding(View root) {
    // Slot 0 is the root layout; slots 7 to 10 are filled from sViewsWithIds but not stored in
    // fields.
    this(root, ViewDataBinding.mapBindings((DataBindingComponent) null, root, 11, sIncludes, sViewsWithIds));
  }

  private ChatItemBinding(View root, Object[] mapBindings) {
    super((DataBindingComponent) null, root, 0);

    // bind the nested layouts present in this variant (the plain includes of an incoming row, in
    // the order its twin RowItemMessageChatHistoryInBindingImpl binds them)
    Object statusView = mapBindings[1];
    if (statusView != null) {
      IncludeItemChatDateInBinding.bind((View) statusView);
    }
    Object timeView = mapBindings[2];
    if (timeView != null) {
      IncludeItemChatCheckboxBinding.bind((View) timeView);
    }
    Object avatarView = mapBindings[3];
    if (avatarView != null) {
      IncludeItemChatAvatarBinding.bind((View) avatarView);
    }
    Object contentView = mapBindings[4];
    if (contentView != null) {
      IncludeItemChatNameBinding.bind((View) contentView);
    }

    IncludeItemChatReplyInBinding binding = (IncludeItemChatReplyInBinding) mapBindings[6];
    this.chatReplyBinding = binding;

    if (binding != null) {
      // Registers the reply binding as a child of this one, which executeBindings later runs
      // through executeBindingsOn.
      setContainedBinding(binding);
    }

    Object selectView = mapBindings[5];
    if (selectView != null) {
      IncludeItemChatReactInBinding.bind((View) selectView);
    }

    ((ConstraintLayout) mapBindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding find this object from the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // There are no expressions to evaluate here, so clearing the flags is the whole local pass.
      this.mDirtyFlags = 0L;
    }

    executeBindingsOn(this.chatReplyBinding);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }

    // Checked outside the lock and after the local flags, so a clean row still reports true while
    // the reply child has work.
    if (this.chatReplyBinding.hasPendingBindings()) {
      return true;
    }

    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }

    IncludeItemChatReplyInBinding binding = this.chatReplyBinding;
    binding.invalidateAll();

    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int i, Object obj, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }

  static {
    IncludedLayouts includedLayouts = new IncludedLayouts(11);
    sIncludes = includedLayouts;
    // Slot 0 (the root) contains the include_item_chat_reply_in layout, whose binding goes to slot
    // 6.
    includedLayouts.setIncludes(0, new String[]{"include_item_chat_reply_in"}, new int[]{6}, new int[]{R.layout.include_item_chat_reply_in});
    android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
    sViewsWithIds = sparseIntArray;
    // Id-only views that get slots but no fields, filling slots 7 to 10 of the eleven.
    sparseIntArray.put(R.id.message_content, 7);
    sparseIntArray.put(R.id.cover_view, 8);
    sparseIntArray.put(R.id.tvTitle, 9);
    sparseIntArray.put(R.id.link_button, 10);
  }
}
