package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_support_conf_new: its views by id, nothing to bind.
 */
public class FragmentSupportConfNewBindingImpl extends FragmentSupportConfNewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four ids take 1 to 4, leaving slot 0 to no id, hence 5 slots in mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_password, 1);
        sViewsWithIds.put(R.id.switch_video, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_start, 4);
    }

    public FragmentSupportConfNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentSupportConfNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's order, which here matches the slot numbers.
        // switchVideo is only cast to CompoundButton, so any subclass of it in the layout passes.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.CompoundButton) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void setIsLargeMeeting(@Nullable Boolean isLargeMeeting) {
        // Only stores the value. executeBindings is empty and no rebind is requested, so no view
        // changes when it is set.
        this.mIsLargeMeeting = isLargeMeeting;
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
