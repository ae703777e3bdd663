package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_family_add_others (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportFamilyAddOthersBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Three ids take slots 1 to 3 in the order the constructor reads them. Both lists must
        // change together.
        sViewsWithIds.put(R.id.cl_family_code, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvAction, 3);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView clFamilyCode;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvAction;

    public FragmentSupportFamilyAddOthersBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportFamilyAddOthersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 4 is the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSupportFamilyAddOthersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // cl_family_code is cast to a text view, not a layout. The view in the layout must be an
        // AppCompatTextView or a subclass of it.
        this.clFamilyCode = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[2];
        this.tvAction = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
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
