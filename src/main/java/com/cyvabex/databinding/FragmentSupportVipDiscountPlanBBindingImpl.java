package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

/**
 * The binding of fragment_support_vip_discount_plan_b: its views by id, nothing to bind.
 */
public class FragmentSupportVipDiscountPlanBBindingImpl extends FragmentSupportVipDiscountPlanBBinding {
    /**
     * The layout has no include tags, so mapBindings resolves no included bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 to 13. Each number must match the cast on that slot in the three-argument
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.top_image_view, 2);
        sViewsWithIds.put(R.id.hour_view, 3);
        sViewsWithIds.put(R.id.first_separator, 4);
        sViewsWithIds.put(R.id.minute_view, 5);
        sViewsWithIds.put(R.id.second_separator, 6);
        sViewsWithIds.put(R.id.second_view, 7);
        sViewsWithIds.put(R.id.offer_price_text, 8);
        sViewsWithIds.put(R.id.original_price_text, 9);
        sViewsWithIds.put(R.id.save_percent_text, 10);
        sViewsWithIds.put(R.id.description_text, 11);
        sViewsWithIds.put(R.id.action_button, 12);
        sViewsWithIds.put(R.id.bottom_image_view, 13);
    }

    public FragmentSupportVipDiscountPlanBBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the 13 ids above. The count must be at least the highest slot
        // plus one, or that view falls out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[0] is the root. Its tag is cleared before setRootTag puts this binding on it, so a
     * later bind of the same view finds this object.
     */
    public FragmentSupportVipDiscountPlanBBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.zenrimex.cyvabex.view.JTFlipTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules executeBindings, which binds nothing here.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no variables or expressions, so nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables. False tells the caller the id was not taken.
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
