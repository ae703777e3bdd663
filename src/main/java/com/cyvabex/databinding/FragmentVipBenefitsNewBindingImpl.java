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
    /**
     * The layout has no include tags, so mapBindings resolves nothing included.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot, 1 to 19, with slot 0 as the root. The numbers must match the
        // casts in the private constructor, and the highest slot fixes the count passed to
        // mapBindings. Adding a view means a new slot, cast, field and a higher count together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.accent_end_view, 1);
        sViewsWithIds.put(R.id.accent_start_view, 2);
        sViewsWithIds.put(R.id.banner_indicator, 3);
        sViewsWithIds.put(R.id.banner_pager, 4);
        sViewsWithIds.put(R.id.benefit_container, 5);
        sViewsWithIds.put(R.id.button_mask, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.header_background, 8);
        sViewsWithIds.put(R.id.indicator, 9);
        sViewsWithIds.put(R.id.primary_button, 10);
        sViewsWithIds.put(R.id.promote_tag, 11);
        sViewsWithIds.put(R.id.root_layout, 12);
        sViewsWithIds.put(R.id.skip_text, 13);
        sViewsWithIds.put(R.id.subtitle, 14);
        sViewsWithIds.put(R.id.subtitle_two, 15);
        sViewsWithIds.put(R.id.title_tag, 16);
        sViewsWithIds.put(R.id.title_text, 17);
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.viewPager, 19);
    }

    public FragmentVipBenefitsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots are the root plus 19 ids. A smaller count would drop the last view out of
        // range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type the base class field expects. A slot left null by mapBindings
     * passes the cast as null.
     */
    private FragmentVipBenefitsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (com.cyvabex.view.CirclePage2Indicator) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[18]
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            );
        // Tags the root with this binding, so binding the same view again returns this object.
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
        // The local field count is 0, so no observed field can change.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
