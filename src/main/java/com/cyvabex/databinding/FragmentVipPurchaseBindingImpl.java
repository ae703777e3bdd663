package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

import unnamed.UiHelper;

/**
 * The binding of fragment_vip_purchase: its views by id; the UI helper variable is held.
 */
public class FragmentVipPurchaseBindingImpl extends FragmentVipPurchaseBinding {
    /**
     * No layouts are included, so mapBindings has no nested bindings to fill.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, and the slot must match the cast at the
        // same index in the constructor. Slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_view, 2);
        sViewsWithIds.put(R.id.vip_status_text, 3);
        sViewsWithIds.put(R.id.yearly_option, 4);
        sViewsWithIds.put(R.id.yearly_price_text, 5);
        sViewsWithIds.put(R.id.yearly_month_price_text, 6);
        sViewsWithIds.put(R.id.yearly_save_text, 7);
        sViewsWithIds.put(R.id.yearly_trial_text, 8);
        sViewsWithIds.put(R.id.gift_layout, 9);
        sViewsWithIds.put(R.id.gift_left_image, 10);
        sViewsWithIds.put(R.id.gift_title_text, 11);
        sViewsWithIds.put(R.id.gift_right_image, 12);
        sViewsWithIds.put(R.id.monthly_option, 13);
        sViewsWithIds.put(R.id.monthly_price_text, 14);
        sViewsWithIds.put(R.id.monthly_year_price_text, 15);
        sViewsWithIds.put(R.id.monthly_trial_text, 16);
        sViewsWithIds.put(R.id.inapp_group, 17);
        sViewsWithIds.put(R.id.save_text, 18);
        sViewsWithIds.put(R.id.subs_switch, 19);
        sViewsWithIds.put(R.id.note_text, 20);
        sViewsWithIds.put(R.id.auto_renew_text, 21);
        sViewsWithIds.put(R.id.agreement_text, 22);
        sViewsWithIds.put(R.id.privacy_text, 23);
        sViewsWithIds.put(R.id.bottom_layout, 24);
        sViewsWithIds.put(R.id.purchase_info_text, 25);
        sViewsWithIds.put(R.id.purchase_button, 26);
        sViewsWithIds.put(R.id.purchase_button_text, 27);
    }

    public FragmentVipPurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots hold the root at 0 plus the 27 mapped views at 1 to 27. Adding an id above 27
        // without raising this count would overrun the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public FragmentVipPurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the library can find the binding again from the view.
        setRootTag(root);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, even right after setUiHelper, because executeBindings writes no view.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id, so uiHelper can be set only through setUiHelper, not through
        // the generic setter.
        return false;
    }

    @Override
    public void setUiHelper(@Nullable UiHelper uiHelper) {
        // Only stores the helper. The rebind it asks for runs the empty executeBindings.
        this.mUiHelper = uiHelper;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
