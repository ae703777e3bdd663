package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_support_add_friends: its views by id, nothing to bind.
 */
public class FragmentSupportAddFriendsBindingImpl extends FragmentSupportAddFriendsBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its index in the array mapBindings returns. The ids take 1 to 7, so
        // no id uses slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_add_from_contact, 1);
        sViewsWithIds.put(R.id.cv_add_from_facebook, 2);
        sViewsWithIds.put(R.id.cv_invite, 3);
        sViewsWithIds.put(R.id.cv_scan_q_r_code, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tv_my_cyva_bex_id, 6);
        sViewsWithIds.put(R.id.vtv_search, 7);
    }

    public FragmentSupportAddFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: slot 0 plus the seven ids above. A new id needs a new index, a
        // larger count here and a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentSupportAddFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means this binding watches no observables, so onFieldChange and
        // executeBindings have nothing to act on.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[7]
            );
        // Stores this binding as the root's tag so the binding can be looked up again from the
        // view.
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
