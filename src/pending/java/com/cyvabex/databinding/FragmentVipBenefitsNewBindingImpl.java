package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * The binding of fragment_vip_benefits_new: its views by id, nothing to bind.
 */
public class FragmentVipBenefitsNewBindingImpl extends FragmentVipBenefitsNewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner_indicator, 1);
        sViewsWithIds.put(R.id.banner_pager, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.root_layout, 5);
        sViewsWithIds.put(R.id.subtitle, 6);
        sViewsWithIds.put(R.id.title_text, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }

    public FragmentVipBenefitsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentVipBenefitsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , (com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , (android.view.View) bindings[3]
            , null /* no view with this id in any layout */
            , (com.cyvabex.view.CirclePage2Indicator) bindings[4]
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , null /* no view with this id in any layout */
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , null /* no view with this id in any layout */
            , null /* no view with this id in any layout */
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[9]
            );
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
