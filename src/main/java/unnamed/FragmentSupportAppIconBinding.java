package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_support_app_icon (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentSupportAppIconBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are read back by number in the constructor; slot 0 is the root's.
        sViewsWithIds.put(R.id.compose_view, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    public FragmentSupportAppIconBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentSupportAppIconBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the two ids plus the root's slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSupportAppIconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The ComposeView shows nothing until its content is set, and this binding sets none.
        this.composeView = (androidx.compose.ui.platform.ComposeView) bindings[1];
        this.toolbar = (com.google.android.material.appbar.MaterialToolbar) bindings[2];
        setRootTag(root);
        // The pass it schedules binds nothing, because executeBindings is empty.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags here, so this only requests a rebind.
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
