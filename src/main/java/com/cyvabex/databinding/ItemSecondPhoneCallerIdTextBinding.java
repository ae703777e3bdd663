package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of the layout item_second_phone_caller_id_text: its views with ids, nothing to bind.
 */
public class ItemSecondPhoneCallerIdTextBinding extends ViewDataBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tv_number goes to slot 1; slot 0 is kept for the root.
        sViewsWithIds.put(R.id.tv_number, 1);
    }

    @NonNull
    public final android.widget.TextView tvNumber;

    public ItemSecondPhoneCallerIdTextBinding(@NonNull View root) {
        // Passes no binding component.
        this(null, root);
    }

    public ItemSecondPhoneCallerIdTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root at 0 and tv_number at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemSecondPhoneCallerIdTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The view found for tv_number must be a TextView, or this cast throws ClassCastException.
        this.tvNumber = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // This schedules a pass of executeBindings, which is empty, so nothing is written to the
        // views.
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
