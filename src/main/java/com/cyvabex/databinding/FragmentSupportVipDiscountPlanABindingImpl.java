package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_support_vip_discount_plan_a: its views by id, nothing to bind.
 */
public class FragmentSupportVipDiscountPlanABindingImpl extends FragmentSupportVipDiscountPlanABinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids are numbered 1 to 13 in the same alphabetical order as the base constructor's
        // parameters, so slot n is argument n. Slot 0 is the root, which gives the 14 slots below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_image, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.hour_separator, 3);
        sViewsWithIds.put(R.id.hours_text, 4);
        sViewsWithIds.put(R.id.message_text, 5);
        sViewsWithIds.put(R.id.minute_separator, 6);
        sViewsWithIds.put(R.id.minutes_text, 7);
        sViewsWithIds.put(R.id.monthly_plan_layout, 8);
        sViewsWithIds.put(R.id.purchase_button, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
        sViewsWithIds.put(R.id.seconds_text, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.yearly_plan_layout, 13);
    }

    public FragmentSupportVipDiscountPlanABindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * This constructor is private, so instances come only through the public constructor. Each
     * cast must match the view's class in the layout, or construction throws ClassCastException.
     */
    private FragmentSupportVipDiscountPlanABindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[11]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        // Tags the root so this binding can later be looked up from it.
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is bound, so no rebind is ever pending, and invalidateAll only schedules an
        // empty executeBindings.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, because this layout has no variables to set.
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
