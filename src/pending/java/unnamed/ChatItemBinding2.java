package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public final class ChatItemBinding2 extends ViewDataBinding {
    public static final IncludedLayouts includes = new IncludedLayouts(13);
    public static final SparseIntArray viewIdMap;

  public long dirtyFlags = -1L;

  public final ReplyOutBinder replyBinding;

  static {
    includes.setIncludes(new String[] {"include_item_chat_reply_out"},
        new int[] {8}, new int[] {2131558703});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362378, 9);
    viewIdMap.put(2131364266, 10);
    viewIdMap.put(2131364265, 11);
    viewIdMap.put(2131362018, 12);
  }

  public ChatItemBinding2(View view) {
    super(0, view, null);
    final Object[] bindings = ViewDataBinding.mapBindings(view, 13, includes, viewIdMap);

    final View rootViewTemp = (ConstraintLayout) bindings[0];

    if (bindings[1] != null) {
      ChatPlayerBinding.bind((View) bindings[1]);
    }
    if (bindings[2] != null) {
      ChatStatusBinding.bind((View) bindings[2]);
    }

    this.replyBinding = (ReplyOutBinder) bindings[8];
    if (this.replyBinding != null) {
      this.replyBinding.containingBinding = this;
    }

    if (bindings[3] != null) {
      ChatTimeBinding.bind((View) bindings[3]);
    }
    if (bindings[4] != null) {
      ChatReplyExtraBinding.bind((View) bindings[4]);
    }
    if (bindings[5] != null) {
      ChatReplyContentBinding.bind((View) bindings[5]);
    }
    if (bindings[6] != null) {
      ChatReplyFooterBinding.bind((View) bindings[6]);
    }
    if (bindings[7] != null) {
      ChatReplyMenuBinding.bind((View) bindings[7]);
    }

    rootViewTemp.setTag(null);
    view.setTag(R.id.bound_view_binding, this);
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }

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
    this.replyBinding.invalidateAll();
    this.requestRebind();
  }

  @Override 
  public final boolean setVariable(int variableId, Object variable) {
      return false;
  }

}
