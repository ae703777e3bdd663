package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_support_family_join_family: its views by id, nothing to bind.
 */
public class FragmentSupportFamilyJoinFamilyBindingImpl extends FragmentSupportFamilyJoinFamilyBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six ids take 1 to 6, so no id uses slot 0 and the count is 7. letter_input is slot
        // 5, after join_button at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.digits_input_1, 1);
        sViewsWithIds.put(R.id.digits_input_2, 2);
        sViewsWithIds.put(R.id.digits_input_3, 3);
        sViewsWithIds.put(R.id.join_button, 4);
        sViewsWithIds.put(R.id.letter_input, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public FragmentSupportFamilyJoinFamilyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSupportFamilyJoinFamilyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are four EditText casts. Only the slot numbers decide which field is which, so
        // renumbering an id above without moving its cast swaps inputs with no error.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            );
        // Stores this binding as the root's tag, where it can be looked up from the view.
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
