/*
 * Data binding for a layout with one bound AppCompatTextView and no variables or observed fields,
 * so setVariable and onFieldChange return false and executeBindings only clears dirtyFlags. The
 * constructor maps the single binding, clears the text view's tag, and tags the root view with
 * this binding. It then calls invalidateAll, which sets dirtyFlags to 1 and requests a rebind.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatTextView;
import com.cyvabex.R;

public final class TextViewDataBinding extends ViewDataBinding {

    public final AppCompatTextView textView;
    public long dirtyFlags;

    public TextViewDataBinding(View view) {
        super(null, view, 0);
        // A count of 1 makes mapBindings return a one-slot array, and slot 0 holds the text view.
        Object[] bindings = mapBindings(null, view, 1 , null, null);
        this.textView = ((AppCompatTextView) bindings[0]);
        this.dirtyFlags = -1L;
        this.textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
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
