package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.BR;
import com.cyvabex.R;

/**
 * The binding of header_moment_list: its views by id and the momentSource variable, which no view
 * of the header's plainest form reads.
 */
public class HeaderMomentListBindingImpl extends HeaderMomentListBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slots must match the casts in the constructor: an AvatarView at 1, a LinearLayout at
        // 2 and a TextView at 3.
        sViewsWithIds.put(R.id.avatarMomentLog, 1);
        sViewsWithIds.put(R.id.llNotifications, 2);
        sViewsWithIds.put(R.id.tvMomentLogCount, 3);
    }

    public HeaderMomentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HeaderMomentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void setMomentSource(@Nullable String momentSource) {
        // Stores the value with no rebind, because executeBindings writes no view from it.
        mMomentSource = momentSource;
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
        // Accepts only momentSource and returns true so the caller knows it was taken. Null passes
        // the cast, but any non-String value throws ClassCastException.
        if (BR.momentSource == variableId) {
            setMomentSource((String) variable);
            return true;
        }
        // Any other id is refused with false.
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
