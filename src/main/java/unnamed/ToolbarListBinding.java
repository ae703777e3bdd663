/*
 * Data binding for a layout with a ConstraintLayout root, a SwipeRefreshLayout, a RecyclerView and
 * a MaterialToolbar. The public constructor maps the view tree into a four-slot array, keeps the
 * three child views, tags the root with this binding and invalidates it. executeBindings then
 * applies the only binding once per invalidation: it resolves a theme colour for the refresh
 * spinner and disables the list's change animations. It takes no variables and observes no fields.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.ViewDataBinding;

public final class ToolbarListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;

    /**
     * Maps the toolbar id to slot 3 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    /**
     * Bit 0x1 means the theme-based setup still has to run. It is guarded by this object's
     * monitor.
     */
    public long dirtyFlags;

    public ToolbarListBinding(View view) {
        // The four slots are 0 root, 1 swipe layout, 2 recycler, 3 toolbar.
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds));
    }

    private ToolbarListBinding(View view, Object[] bindings) {
        super(null, view, 0);
        final RecyclerView recyclerView = ((RecyclerView) bindings[2]);
        final SwipeRefreshLayout swipeRefreshLayout = ((SwipeRefreshLayout) bindings[1]);
        final MaterialToolbar toolbar = ((MaterialToolbar) bindings[3]);
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        // All bits are set until invalidateAll below narrows them to 0x1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // The dataBinding tag lets the root view be mapped back to this binding.
        view.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and requests a rebind, so the colour and animation setup runs on
        // the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this layout declares no variables.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags together under the lock, so an invalidation arriving during
        // this pass is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int color = 0;

        // Resolves tk_c_bg_contrast from the root's theme and uses it as the refresh spinner
        // colour.
        if ((dirtyFlags & 0x1) != 0) {
            color = ThemeUtils.resolveThemeInt(getRoot().getContext(), R.attr.tk_c_bg_contrast);
            ViewBindings.disableChangeAnimations(recyclerView);
            this.swipeRefreshLayout.setColorSchemeColors(color);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flags to exactly 0x1 instead of OR-ing.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields.
        return false;
    }
}
