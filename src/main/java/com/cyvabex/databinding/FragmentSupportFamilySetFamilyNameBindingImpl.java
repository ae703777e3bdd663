package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_support_family_set_family_name: its views by id, nothing to bind.
 */
public class FragmentSupportFamilySetFamilyNameBindingImpl extends FragmentSupportFamilySetFamilyNameBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These three ids take 1 to 3, leaving slot 0 to no id, so mapBindings gets 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.family_name_input, 1);
        sViewsWithIds.put(R.id.progress_button, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public FragmentSupportFamilySetFamilyNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentSupportFamilySetFamilyNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means this binding registers no observable listeners, so
        // onFieldChange below has no field to report.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            );
        setRootTag(root);
        // Schedules a bind pass. executeBindings is empty, so the pass changes no view.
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
