/*
 * Binds a layout that has no variables and no observed fields: the binding tracks only one dirty
 * flag, which invalidateAll sets and executeBindings clears, and every access to it is
 * synchronized on the binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class LayoutBinding extends ViewDataBinding {
    /**
     * Maps two view ids to the values 1 and 2; the map is filled once in the static block.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    // The mapper passes (0, view, null): the local field count, the root and no component.
    public LayoutBinding(int layoutId, View root, Object component) {
        super(component, root, layoutId);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    /**
     * Returns true from an invalidateAll call until the next executeBindings resets the flag to 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean result = this.dirtyFlags != 0L;

            return result;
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
    protected final boolean onFieldChange(int fieldId, Object object, int propertyId) {
        return false;
    }

    /**
     * Accepts no variables, so every id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.field_changed_layout_binding, 1);
        sViewsWithIds.put(R.id.field_changed_layout_binding_2, 2);
    }
}
