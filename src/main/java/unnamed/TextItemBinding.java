/*
 * Data binding for a layout with a single text view and no bindable variables, so rebinding only
 * clears the dirty flags.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public final class TextItemBinding extends ViewDataBinding {

    /**
     * Nonzero while a rebind is pending; hasPendingBindings reads it and executeBindings resets it
     * to 0.
     */
    public long dirtyFlags;

    public final AppCompatTextView textView;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Accepts no variable id.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public TextItemBinding(View view) {
        super(null, view, 0);
        // Maps exactly one view from the root, and its first entry is the text view.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 1, null, null);
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[0];
        this.textView = appCompatTextView;
        // The -1 is replaced by 1 straight away in invalidateAll, which also schedules the first
        // rebind.
        this.dirtyFlags = -1;
        appCompatTextView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
