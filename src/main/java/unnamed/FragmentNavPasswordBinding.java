package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_nav_password (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentNavPasswordBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 9 are read back by the same numbers in the constructor; slot 0 is the root's.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.username_edit, 3);
        sViewsWithIds.put(R.id.password_input_layout, 4);
        sViewsWithIds.put(R.id.password_edit, 5);
        sViewsWithIds.put(R.id.confirm_password_input_layout, 6);
        sViewsWithIds.put(R.id.confirm_password_edit, 7);
        sViewsWithIds.put(R.id.password_rule_text, 8);
        sViewsWithIds.put(R.id.submit_button, 9);
    }

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.LinearLayout contentView;

    @NonNull
    public final android.widget.EditText usernameEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout passwordInputLayout;

    @NonNull
    public final android.widget.EditText passwordEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout confirmPasswordInputLayout;

    @NonNull
    public final android.widget.EditText confirmPasswordEdit;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView passwordRuleText;

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton submitButton;

    public FragmentNavPasswordBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentNavPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers the nine ids and the root. Keep it one above the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentNavPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so no field listeners are registered.
        super(bindingComponent, root, 0);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        // contentView must be a LinearLayout in the layout, or this cast throws when the binding
        // is built.
        this.contentView = (android.widget.LinearLayout) bindings[2];
        this.usernameEdit = (android.widget.EditText) bindings[3];
        this.passwordInputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[4];
        this.passwordEdit = (android.widget.EditText) bindings[5];
        this.confirmPasswordInputLayout = (com.google.android.material.textfield.TextInputLayout) bindings[6];
        this.confirmPasswordEdit = (android.widget.EditText) bindings[7];
        this.passwordRuleText = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[8];
        // Every cast ties a slot number to a view type, so changing either side alone breaks
        // construction.
        this.submitButton = (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[9];
        setRootTag(root);
        // The first bind pass is scheduled, though executeBindings does nothing.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Only requests a rebind; there are no dirty flags and nothing to bind.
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
