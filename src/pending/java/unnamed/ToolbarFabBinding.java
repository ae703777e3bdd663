/*
 * Data binding for a layout with a toolbar, two floating action buttons, a container, a divider
 * and three text views. The static table gives each view id a slot index. The constructor has
 * mapBindings fill a 12-slot array from the view tree and takes each typed view from its slot,
 * with slot 0 the bound root. No variables are declared, so setVariable and onFieldChange always
 * return false. dirtyFlags only records whether a rebind is pending.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.databinding.ViewDataBinding;

public final class ToolbarFabBinding extends ViewDataBinding {
  public final FloatingActionButton fabAdd;

  public final FloatingActionButton fabCamera;

  public final FrameLayout container;

  public final View divider;

  public final CoordinatorLayout coordinator;

  public final ConstraintLayout root;

  public final MaterialToolbar toolbar;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView hintText;

  public long dirtyFlags;

  /**
   * Slot 0 is not in this table; mapBindings uses it for the root view passed to the constructor.
   */
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.container, 1);
    idToIndex.put(R.id.toolbar, 2);
    idToIndex.put(R.id.fab_add, 3);
    idToIndex.put(R.id.fab_camera, 4);
    idToIndex.put(R.id.coordinator, 5);
    idToIndex.put(R.id.root, 6);
    idToIndex.put(R.id.divider, 7);
    idToIndex.put(R.id.subtitle_text, 8);
    idToIndex.put(R.id.title_text, 9);
    idToIndex.put(R.id.fragment_container, 10);
    idToIndex.put(R.id.hint_text, 11);
  }

  public ToolbarFabBinding(View view) {
    // The final 0 declares no observable local fields, which is why onFieldChange has nothing to
    // track.
    super(null, view, 0);
    // 12 slots cover the root at index 0 plus the eleven ids at 1 to 11.
    final Object[] bindings = ViewDataBinding.mapBindings(null, view, 12, null, idToIndex);
    this.fabAdd = (FloatingActionButton) bindings[3];
    this.fabCamera = (FloatingActionButton) bindings[4];
    // This field takes slot 10, the fragment_container view; the view at slot 1 (id container) is
    // not kept in a field.
    this.container = (FrameLayout) bindings[10];
    this.divider = (View) bindings[7];
    this.coordinator = (CoordinatorLayout) bindings[5];
    this.root = (ConstraintLayout) bindings[6];
    this.toolbar = (MaterialToolbar) bindings[2];
    this.titleText = (AppCompatTextView) bindings[9];
    this.subtitleText = (AppCompatTextView) bindings[8];
    this.hintText = (AppCompatTextView) bindings[11];
    dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    // The tag lets code find this binding again from the view.
    view.setTag(R.id.bound_view_binding, this);
    // Sets dirtyFlags to 1 and requests the first rebind, replacing the -1 set just above.
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // With no variables there is nothing to apply, so a rebind only clears the pending flag.
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings write under, so the flag is
    // consistent across threads.
    synchronized(this) {
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    // The rebind is requested outside the lock, after the flag is set.
    requestRebind();
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {  
        return false;
  }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
