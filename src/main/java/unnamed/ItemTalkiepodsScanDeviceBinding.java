package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


/**
 * Binding of the layout item_talkiepods_scan_device: its root view only (VectorCompatTextView), nothing to bind. The app mapper builds it
 * in place (its own branch; the first commit shared one class over six root-only layouts).
 */
public class ItemTalkiepodsScanDeviceBinding extends ViewDataBinding {
    public long dirtyFlags;

    public ItemTalkiepodsScanDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local fields: the binding registers no observables for onFieldChange.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // -1 sets every dirty bit; the scheduled pass still applies nothing.
        dirtyFlags = -1L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing to apply, so no work is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
