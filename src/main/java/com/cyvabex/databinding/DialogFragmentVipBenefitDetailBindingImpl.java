package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

/**
 * The binding of dialog_fragment_vip_benefit_detail: its views by id, nothing to bind.
 */
public class DialogFragmentVipBenefitDetailBindingImpl extends DialogFragmentVipBenefitDetailBinding {
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 by view id, with slot 0 as the root, so mapBindings below sizes the array as 6.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_view, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.indicator, 4);
        sViewsWithIds.put(R.id.action_button, 5);
    }

    public DialogFragmentVipBenefitDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * This constructor is public. A caller passing its own array must put the root in slot 0 and
     * the five views in slots 1 to 5.
     */
    public DialogFragmentVipBenefitDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.cyvabex.view.CirclePage2Indicator) bindings[4]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        // The root's plain tag is cleared just before this call. On older API levels, setRootTag
        // stores the binding in that same tag, so reversing the two steps would drop it.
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
