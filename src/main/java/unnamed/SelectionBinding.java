/*
 * Data binding for a layout with a title text, a radio button and a VIP text. It declares no
 * variables or observed fields, so setVariable and onFieldChange always return false and
 * executeBindings only clears the dirty flags. invalidateAll sets a flag and requests a rebind,
 * and hasPendingBindings reports whether a flag is set. Every read and write of dirtyFlags is
 * synchronized on this.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class SelectionBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /** The mapper reads the same table under this name. */
  public static final SparseIntArray viewsWithIds = sViewsWithIds;
  // The lost abstract binding of this layout held these views; the mapper passes them in.
  public final AppCompatTextView title;
  public final AppCompatRadioButton chosen;
  public final AppCompatTextView vip;
  public long dirtyFlags;

  static {
    // Keys are view ids; the values 1, 2 and 3 follow the order title, chosen, vip.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.chosen, 2);
    sViewsWithIds.put(R.id.vip, 3);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // No bindings exist, so the only work is clearing the flags, which makes hasPendingBindings
      // return false again.
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) 
        return true;
      
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Bit 0 stays set until executeBindings clears it.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  public SelectionBinding(
      DataBindingComponent bindingComponent,
      View root,
      AppCompatTextView title,
      AppCompatRadioButton chosen,
      AppCompatTextView vip) {
    // The third argument is the number of observed local fields; it is zero here, which matches
    // onFieldChange returning false.
    super(bindingComponent, root, 0);
    this.title = title;
    this.chosen = chosen;
    this.vip = vip;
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
