/*
 * Data-binding class for a layout with a constraint layout, a switch, a toolbar and a status text.
 * The public constructor has mapBindings walk the view tree into a seven-slot array, placing views
 * by resource ID through sViewsWithIds, and the private constructor casts fixed slots into the
 * superclass and its own fields. The dirty flags start set, executeBindings clears them under the
 * lock, and it sets the toolbar title from a string resource when bit 0 was set.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.databinding.FragmentSupportGroupManagerBinding;

/** Binding for a layout with a toolbar and a switch. GroupManagerSupportFragment reads it as its FragmentSupportGroupManagerBinding. */
public final class ToolbarSwitchBinding extends FragmentSupportGroupManagerBinding {

  /**
   * Maps view resource IDs to slots in the bindings array; slots 0 and 1 are not listed here.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.switch_parent, 2);
    sViewsWithIds.put(R.id.switch_toggle, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.status_badge_layout, 5);
    sViewsWithIds.put(R.id.status_text, 6);
  }

  public final ConstraintLayout rootLayout;
  public final SwitchCompat switchCompat;
  public final MaterialToolbar toolbar;


  public final AppCompatTextView statusText;
  /**
   * -1 sets every bit until invalidateAll in the constructor narrows the flags to bit 0.
   */
  public long dirtyFlags = -1;

  /**
   * 7 is the array length, covering slots 0 to 6.
   */
  public ToolbarSwitchBinding(View view) {
    this(view, ViewDataBinding.mapBindings((DataBindingComponent) null, view,
        7, null, sViewsWithIds));
  }

  private ToolbarSwitchBinding(View view, Object[] bindings) {
    // The 0 tells ViewDataBinding that no observable local fields are tracked.
    super((DataBindingComponent) null, view, 0, (ConstraintLayout) bindings[2],
        (AppCompatTextView) bindings[6], (SwitchCompat) bindings[5], (MaterialToolbar) bindings[1]);
    final ConstraintLayout rootLayout = (ConstraintLayout) bindings[2];
    this.rootLayout = rootLayout;
    final SwitchCompat switchCompat = (SwitchCompat) bindings[5];
    this.switchCompat = switchCompat;
    final MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
    this.toolbar = toolbar;
    AppCompatTextView statusText = (AppCompatTextView) bindings[6];
    this.statusText= statusText;
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.toolbar.setTag(null);
    view.setTag(2131362417, this);

    // Marking bit 0 and requesting a rebind makes the first executeBindings set the title.
    invalidateAll();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the starting -1, counts as pending.
      return dirtyFlags != 0;
    }
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId,  Object value) {
    // No binding variables exist, so every ID is rejected.
    return false;

  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change ever triggers a rebind.
    return false;
  }


  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Reading and clearing under one lock keeps a concurrent invalidateAll from being lost,
    // because its bit stays set for the next pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Bit 0 is the only flag this class ever sets.
    if ((dirtyFlags & 0x1L) != 0) {
      toolbar.setTitle(toolbar.getResources().getString(R.string.alpha15_preferred_input_mode));
    }
  }

}
