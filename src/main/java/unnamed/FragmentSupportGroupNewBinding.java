package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_group_new (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportGroupNewBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order the constructor reads them: 1 is the button, 2 the name field, 3
        // the toolbar. Change both places together.
        sViewsWithIds.put(R.id.btn_next, 1);
        sViewsWithIds.put(R.id.et_group_name, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton btnNext;

    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etGroupName;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public FragmentSupportGroupNewBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportGroupNewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 4 is the highest slot, 3, plus one. Anything less makes bindings[3] throw.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSupportGroupNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // If the view under btn_next is not a ProgressLoadingButton, this throws
        // ClassCastException.
        this.btnNext = (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[1];
        // Text in this field is not bound to any variable, and nothing in this class watches it.
        this.etGroupName = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[3];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
