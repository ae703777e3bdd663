package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_support_vip_discount_purchase: its views by id, nothing to bind.
 */
public class FragmentSupportVipDiscountPurchaseBindingImpl extends FragmentSupportVipDiscountPurchaseBinding {
    /**
     * No include tags, so no included bindings are resolved.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot, 1 to 10, with slot 0 reserved for the root. Each slot number
        // must match its cast in the private constructor. A layout view whose class differs from
        // that cast throws ClassCastException when the binding is built.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titleView, 2);
        sViewsWithIds.put(R.id.subtitle_view, 3);
        sViewsWithIds.put(R.id.duration_view, 4);
        sViewsWithIds.put(R.id.status_text, 5);
        sViewsWithIds.put(R.id.action_view, 6);
        sViewsWithIds.put(R.id.strike_text, 7);
        sViewsWithIds.put(R.id.count_text, 8);
        sViewsWithIds.put(R.id.detail_text, 9);
        sViewsWithIds.put(R.id.date_text, 10);
    }

    public FragmentSupportVipDiscountPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root plus the 10 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentSupportVipDiscountPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[2]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[3]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Tags the root with this binding, so binding the same view again returns this object.
        setRootTag(root);
        // Schedules executeBindings, which has nothing to do.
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields to report a change for.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
