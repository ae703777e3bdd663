package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

/**
 * The binding of fragment_vip_benefits_compare: its views by id, nothing to bind.
 */
public class FragmentVipBenefitsCompareBindingImpl extends FragmentVipBenefitsCompareBinding {
    /**
     * No include tags, so no included bindings are resolved.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot, 1 to 6, with slot 0 as the root. The slot numbers must match
        // the casts in the three-argument constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.border_right, 1);
        sViewsWithIds.put(R.id.compare_container, 2);
        sViewsWithIds.put(R.id.compare_list, 3);
        sViewsWithIds.put(R.id.radio_group, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public FragmentVipBenefitsCompareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots are the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[0] is the root. Its tag is cleared before this binding tags it again.
     */
    public FragmentVipBenefitsCompareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.ViewGroup) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules executeBindings, which binds nothing.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
