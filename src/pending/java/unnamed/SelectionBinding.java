package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

public final class SelectionBinding extends BaseSelectionBinding {
  /**
   * Maps each view id to its binding index; these views have no binding expressions.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags;

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.chosen, 2);
    sViewsWithIds.put(R.id.vip, 3);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) 
        return true;
      
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Marks everything dirty; a rebind is then requested outside the lock to avoid running it
      // while the monitor is held.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean handleFieldChange(int variableId, Object variable) {
    return false;
  }

  public SelectionBinding(
      BindingComponent bindingComponent,
      View root,
      AppCompatTextView title,
      AppCompatRadioButton chosen,
      AppCompatTextView vip) {
    super(bindingComponent, root, title, chosen, vip);
  }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
