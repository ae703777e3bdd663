/*
 * Data-binding class for a layout whose root is a ConstraintLayout holding a toolbar and a
 * RecyclerView, with no binding variables. The constructor resolves the views once through
 * mapBindings using the static id table, tags the root view with this binding and marks everything
 * dirty. executeBindings then only clears the dirty flag, because there are no expressions to
 * evaluate.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.ViewDataBinding;

public final class ToolbarRecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    public long dirtyFlags;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so the
     * table starts at 1.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.recyclerView, 2);
    }

    public ToolbarRecyclerBinding(View viewRoot) {
        super(null, viewRoot, 0);
        // The 3 is the slot count: root, toolbar and recycler view.
        Object[] views = mapBindings(null, viewRoot, 3, null, viewIds);

        RecyclerView recyclerViewView = (RecyclerView) views[2];
        MaterialToolbar toolbarView = (MaterialToolbar) views[1];
        this.dirtyFlags = -1L;

        ConstraintLayout rootContainer = (ConstraintLayout) views[0];
        rootContainer.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so the binding can be
        // retrieved from the view later.
        viewRoot.setTag(R.id.dataBinding, this);

        this.recyclerView = recyclerViewView;
        this.toolbar = toolbarView;
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing else is tracked. Any nonzero value keeps
            // hasPendingBindings true until executeBindings resets it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // The layout declares no variables, so every variable id is rejected with false, as
        // onFieldChange rejects every field.
        return false;
    }
}
