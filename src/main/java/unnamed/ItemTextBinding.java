/*
 * Data binding for a layout whose root is a LinearLayout holding a TextView with the logContent
 * id; it declares no variables, so binding only clears a dirty flag. The constructor maps the
 * views, registers itself as the root's binding tag, then marks everything dirty so that a rebind
 * is scheduled.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ItemTextBinding extends ViewDataBinding {
    public static final SparseIntArray viewIdToIndex;
    public final TextView textView;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;
        // Slot 1 of the mapped views array receives the logContent TextView, while slot 0 holds
        // the root.
        sparseIntArray.put(R.id.logContent, 1);
    }

    public ItemTextBinding(View view) {
        super((DataBindingComponent) null, view, 0);
        Object[] boundViews = ViewDataBinding.mapBindings((DataBindingComponent) null, view, 2, null, viewIdToIndex);
        TextView textView = (TextView) boundViews[1];
        this.textView = textView;
        this.dirtyFlags = -1L;
        ((LinearLayout) boundViews[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to push into the views, so executing bindings
            // just marks the state clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            try {
                if (this.dirtyFlags != 0) {
                    return true;
                }
                return false;
            } catch (Throwable th) {
                throw th;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until the next
            // executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
