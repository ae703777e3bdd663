/*
 * Data binding for a layout whose root is a CardView holding one WrapWidthListView. With no
 * variables and no observed fields, executing bindings only clears a dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.WrapWidthListView;

public final class ActivityBinding2 extends ViewDataBinding {
    /**
     * Maps the list view's resource id to slot 1 of the array returned by mapBindings. Slot 0
     * holds the root.
     */
    public static final SparseIntArray VIEW_ID_INDEX;

    public final WrapWidthListView listView;
    /**
     * Set to -1 during construction and to 1 by invalidateAll. Any nonzero value means a rebind is
     * pending, and executeBindings resets it to 0.
     */
    public long dirtyFlags;

    static {
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(2131363041, 1);
    }

    public ActivityBinding2(View root) {
        super((androidx.databinding.DataBindingComponent) null, root, 0);
        dirtyFlags = -1L;
        Object[] bindings = mapBindings((androidx.databinding.DataBindingComponent) null, root, 2, null, VIEW_ID_INDEX);
        this.listView = (WrapWidthListView) bindings[1];
        ((CardView) bindings[0]).setTag(null);
        root.setTag(2131362417, this);
        invalidateAll();
    }

    /**
     * Nothing is written to views, so this only marks the binding clean. It locks on this
     * instance, as do hasPendingBindings and invalidateAll.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object value, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
