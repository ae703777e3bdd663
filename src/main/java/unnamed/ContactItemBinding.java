/*
 * Data binding for a contact row with four mapped slots: the root, an image view and two text
 * views. Its only binding work is one call: when the single dirty bit is set, executeBindings
 * passes the image view to KeyboardUtils.hideKeyboard, so that call follows the first pass and
 * each later invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ContactItemBinding extends ViewDataBinding {

  public static final android.util.SparseIntArray sViewsWithIds;

  public final AppCompatImageView imageView;

  public final AppCompatTextView subtitleView;

  public final AppCompatTextView titleView;

  public long mDirtyFlags;

  public ContactItemBinding(@androidx.annotation.NonNull View root) {
    super((Object) null, root, 0);

    // Slot 1 has no entry in sViewsWithIds, so the image view is found by its binding tag; the two
    // text views come from location_title and location_subtitle.
    Object[] mapBindings = ViewDataBinding.mapBindings((androidx.databinding.DataBindingComponent) null, root, 4, null, sViewsWithIds);
    this.imageView = (AppCompatImageView) mapBindings[1];

    this.subtitleView = (AppCompatTextView) mapBindings[3];
    this.titleView = (AppCompatTextView) mapBindings[2];

    this.mDirtyFlags = -1L;

    ((ConstraintLayout) mapBindings[0]).setTag(null);
    // Removes the binding tag once the view has been mapped.
    this.imageView.setTag(null);

    root.setTag(R.id.dataBinding, this);

    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long j;
    synchronized (this) {
      j = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }

    // Bit 1 is set only by invalidateAll, including the call made from the constructor.
    if ((j & 1L) != 0) {
      com.zenrimex.cyvabex.utils.KeyboardUtils.hideKeyboard(this.imageView);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int i, Object obj, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    boolean variableSet = true;
    // Returns true for every id and stores nothing.
    return variableSet;
  }

  static {
    android.util.SparseIntArray sparseIntArray = new android.util.SparseIntArray();
    sViewsWithIds = sparseIntArray;
    sparseIntArray.put(R.id.location_title, 2);

    sparseIntArray.put(R.id.location_subtitle, 3);
  }
}
