/*
 * Data binding for a layout whose root is a ConstraintLayout holding a RecyclerView and a Toolbar.
 * The constructor resolves the views from the root, marks the binding dirty and requests a rebind.
 * executeBindings then takes and clears the dirty flags and, when bit 1 is set, calls
 * ViewBindings.disableItemAnimator on the list. The layout has no variables and no observed
 * fields, so only invalidateAll sets the dirty bit.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

public final class ToolbarRecyclerBinding2 extends ViewDataBinding {


    /**
     * Maps a view id to binding slot 2, which the constructor reads as the Toolbar.
     */
    public static final SparseIntArray sViewIdMap = new SparseIntArray();
    /**
     * Bit 1 requests the item-animator setup and 0 means nothing is pending; access is guarded by
     * synchronized (this).
     */
    public long dirtyFlags;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    static {
        sViewIdMap.put(2131363823, 2);
    }

    public ToolbarRecyclerBinding2(View view) {
        // 3 is the number of binding slots that mapBindings fills from the view tree.
        this(view, ViewDataBinding.mapBindings(null, view, 3, null, sViewIdMap));
    }

    private ToolbarRecyclerBinding2(View view, Object[] bindings) {
        super(null, view, 0);
        RecyclerView recyclerView = (RecyclerView) bindings[1];
        Toolbar toolbar = (Toolbar) bindings[2];
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        recyclerView.setTag(null);
        // Keeps this binding on the root view under a keyed tag, so it can be looked up from the
        // view later.
        view.setTag(2131362417, this);
        // Replaces the -1 with 1 and requests a rebind, so executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means an invalidateAll that arrives
            // during the binding work sets them again instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 1L) != 0) {
            ViewBindings.disableItemAnimator(this.recyclerView, getRoot().getContext());
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // The layout has no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks the binding dirty.
        return false;
    }
}
