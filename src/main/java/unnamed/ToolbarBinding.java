/*
 * Binds the views of a toolbar layout whose root is a ConstraintLayout. The static table gives
 * five view ids the slots 1 to 5 in the array that ViewDataBinding.mapBindings fills, and the
 * constructor copies each slot into a typed public field. The binding declares no variables and
 * observes no fields. Its only mutable state is dirtyFlags: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the object's own lock.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;

public final class ToolbarBinding extends ViewDataBinding {

    /**
     * Maps a view id to its slot in the array that mapBindings returns. Slot 0 is not listed here
     * because it holds the root view, which the constructor reads as a ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.divider_view, 3);
        sViewsWithIds.put(R.id.subtitle_view, 4);
        sViewsWithIds.put(R.id.compose_view, 5);
    }

    public final VectorCompatTextView subtitleView;
    public final View dividerView;
    public final VectorCompatTextView titleView;
    public final ComposeView composeView;
    public final MaterialToolbar toolbar;
    public long dirtyFlags;

    public ToolbarBinding(View root) {
        super(null, root, 0);
        // The size 6 covers the root in slot 0 plus the five ids in the table; a slot index of 6
        // or more would fall outside the array.
        Object[] boundViews = ViewDataBinding.mapBindings(null, root, 6, null, sViewsWithIds);
        // Any nonzero value counts as pending. This starting value is replaced by 1 when
        // invalidateAll runs at the end of the constructor.
        this.dirtyFlags = -1;

        VectorCompatTextView _subtitleView = (VectorCompatTextView) boundViews[4];
        this.subtitleView = _subtitleView;

        View _dividerView = (View) boundViews[3];
        this.dividerView = _dividerView;

        VectorCompatTextView _titleView = (VectorCompatTextView) boundViews[1];
        this.titleView = _titleView;

        ComposeView _composeView = (ComposeView) boundViews[5];
        this.composeView = _composeView;

        MaterialToolbar _toolbar = (MaterialToolbar) boundViews[2];
        this.toolbar = _toolbar;

        ((ConstraintLayout) boundViews[0]).setTag(null);
        // Storing the binding under the dataBinding tag lets it be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so running the bindings only clears the pending state; after
            // this, hasPendingBindings returns false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // The rebind request is made outside the lock, after the flag is already set.
        requestRebind();
    }

    @Override
    public boolean setVariable(int localFieldId, Object variablesId) {
        // There are no binding variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
