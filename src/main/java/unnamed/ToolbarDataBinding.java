/*
 * Binds a toolbar layout through data binding, but binds no variables. The static id table tells
 * mapBindings which views in the tree under root go into which array slot. The constructor takes
 * the toolbar, the title and the root layout from that array and tags the root with this binding.
 * The dirty flag only records that a rebind is pending: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ToolbarDataBinding extends ViewDataBinding {
    public long dirtyFlags;
    public final Toolbar toolbar;

    /**
     * Slot 0 is the root ConstraintLayout, the view with id toolbarLayout goes to slot 1 (read as
     * the Toolbar) and tvTitle to slot 2, so mapBindings is asked for 3 slots.
     */
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray;
        sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbarLayout , 1);
        sparseIntArray.put(R.id.tvTitle, 2);
    }

    public ToolbarDataBinding(View root) {
        super((DataBindingComponent) null, root, 0);
        final Object[] w =
                ViewDataBinding.mapBindings((DataBindingComponent) null, root, 3, null, viewIds);
        Toolbar toolbar = (Toolbar)w[1];
        AppCompatTextView tvTitle = (AppCompatTextView) w[2];
        this.toolbar = toolbar;
        // -1 marks every bit dirty during construction; invalidateAll at the end of the
        // constructor narrows it to 1.
        this.dirtyFlags = -1L;
        final ConstraintLayout toolbarLayout = (ConstraintLayout) w[0];
        toolbarLayout.setTag(null);

        // The binding is stored on the root under R.id.dataBinding, so it can be found again from
        // the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
