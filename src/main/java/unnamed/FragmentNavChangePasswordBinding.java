package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout fragment_nav_change_password (the app mapper's class for it): its views with ids, nothing to bind.
 */
public class FragmentNavChangePasswordBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are slots in the bindings array, 1 to 12, with 0 kept for the root. The
        // constructor reads each view back by the same number.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.username_edit, 2);
        sViewsWithIds.put(R.id.old_password_layout, 3);
        sViewsWithIds.put(R.id.old_password_edit, 4);
        sViewsWithIds.put(R.id.new_password_layout, 5);
        sViewsWithIds.put(R.id.new_password_edit, 6);
        sViewsWithIds.put(R.id.confirm_password_layout, 7);
        sViewsWithIds.put(R.id.confirm_password_edit, 8);
        sViewsWithIds.put(R.id.password_rule_text, 9);
        sViewsWithIds.put(R.id.forgot_password_button, 10);
        sViewsWithIds.put(R.id.submit_button, 11);
        sViewsWithIds.put(R.id.progress_view, 12);
    }

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.EditText usernameEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout oldPasswordLayout;

    @NonNull
    public final android.widget.EditText oldPasswordEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout newPasswordLayout;

    @NonNull
    public final android.widget.EditText newPasswordEdit;

    @NonNull
    public final com.google.android.material.textfield.TextInputLayout confirmPasswordLayout;

    @NonNull
    public final android.widget.EditText confirmPasswordEdit;

    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView passwordRuleText;

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton forgotPasswordButton;

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton submitButton;

    /**
     * ContentLoadingProgressBar delays showing and hiding, so brief work does not flash the bar.
     */
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressView;

    public FragmentNavChangePasswordBinding(@NonNull View root) {
        this(null, root);
    }

    public FragmentNavChangePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the twelve ids plus the root's slot; adding an id to the table means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentNavChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, because the layout has no variables to watch.
        super(bindingComponent, root, 0);
        // The casts follow the slot numbers in sViewsWithIds. A renumbered id or a changed view
        // type in the layout breaks them at construction.
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.usernameEdit = (android.widget.EditText) bindings[2];
        this.oldPasswordLayout = (com.google.android.material.textfield.TextInputLayout) bindings[3];
        this.oldPasswordEdit = (android.widget.EditText) bindings[4];
        this.newPasswordLayout = (com.google.android.material.textfield.TextInputLayout) bindings[5];
        this.newPasswordEdit = (android.widget.EditText) bindings[6];
        this.confirmPasswordLayout = (com.google.android.material.textfield.TextInputLayout) bindings[7];
        this.confirmPasswordEdit = (android.widget.EditText) bindings[8];
        this.passwordRuleText = (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[9];
        this.forgotPasswordButton = (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[10];
        this.submitButton = (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[11];
        this.progressView = (androidx.core.widget.ContentLoadingProgressBar) bindings[12];
        setRootTag(root);
        // The rebind it schedules runs executeBindings, which is empty.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // No dirty flags exist here, so this only asks for a rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing bound, no binding is ever pending.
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
