/*
 * Data binding for an outgoing live-location message row with no bindable variables. It maps 13
 * slots, binds each plain include present in the layout, links the outgoing reply include as a
 * child and registers itself on the root view. Its dirty flag and the reply child's state are
 * handled together, so invalidating, executing or checking this row also reaches the reply
 * binding.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class RowItemMessageLiveLocationOutBinding extends ViewDataBinding {
    /**
     * Slot 8 is filled by the reply include under root index 0, and slots 9 to 12 come from
     * viewIdMap; every index must stay below 13.
     */
    public static final IncludedLayouts includes = new IncludedLayouts(13);
    public static final SparseIntArray viewIdMap;

  public long dirtyFlags = -1L;

  public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding replyBinding;

  static {
    includes.setIncludes(0, new String[] {"include_item_chat_reply_out"},
        new int[] {8}, new int[] {R.layout.include_item_chat_reply_out});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.message_content, 9);
    viewIdMap.put(R.id.chat_item_binding2_3, 10);
    viewIdMap.put(R.id.chat_item_binding2_2, 11);
    viewIdMap.put(R.id.chat_item_binding2, 12);
  }

  public RowItemMessageLiveLocationOutBinding(View view) {
    super(null, view, 0);
    final Object[] bindings = mapBindings(null, view, 13, includes, viewIdMap);

    final View rootViewTemp = (ConstraintLayout) bindings[0];

    if (bindings[1] != null) {
      com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) bindings[1]);
    }
    if (bindings[2] != null) {
      com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]);
    }

    // This slot holds a binding rather than a view because the include is declared in the static
    // includes table; linking it as contained routes its rebind requests through this row.
    this.replyBinding = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
    if (this.replyBinding != null) {
      setContainedBinding(this.replyBinding);
    }

    if (bindings[3] != null) {
      com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) bindings[3]);
    }
    if (bindings[4] != null) {
      com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) bindings[4]);
    }
    if (bindings[5] != null) {
      com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) bindings[5]);
    }
    if (bindings[6] != null) {
      com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) bindings[6]);
    }
    if (bindings[7] != null) {
      com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) bindings[7]);
    }

    rootViewTemp.setTag(null);
    view.setTag(R.id.dataBinding, this);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }

    // Runs after this flag is cleared, outside the lock; it dereferences replyBinding, so the
    // layout must contain the include.
    this.replyBinding.executePendingBindings();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }

    if (this.replyBinding.hasPendingBindings()) {
      return true;
    }

    return false;
  }

  @Override 
  public final void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 1L;
    }
    // The child is invalidated before requestRebind, so the single scheduled pass covers it
    // through executeBindings.
    this.replyBinding.invalidateAll();
    this.requestRebind();
  }

  @Override 
  public final boolean setVariable(int variableId, Object variable) {
      // No variables are declared, so every id is refused.
      return false;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or variables: nothing to re-bind on a change.
        return false;
    }
}
