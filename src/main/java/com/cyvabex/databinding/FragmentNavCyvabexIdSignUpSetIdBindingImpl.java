/*
 * Fills the title, subtitle and change-id texts in one of two wordings chosen by
 * ChannelHelper.isKids(), and applies drawFillRoundView to the continue button. There are no
 * variables or observed fields, so the only dirty bit from outside a pass is 0x1, set by
 * invalidateAll, which the constructor calls. executeBindings swaps mDirtyFlags out under the lock
 * and does all of its work when that bit is present. Bits 0x2 to 0x40 are set during a pass to
 * note which isKids branch was taken.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentNavCyvabexIdSignUpSetIdBindingImpl extends FragmentNavCyvabexIdSignUpSetIdBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 and 6 come from ids; slots 0 to 4 hold the root LinearLayout, tvTitle,
        // tvSubTitle, tvChangeId and tvContinue.
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 5);
        sViewsWithIds.put(com.cyvabex.R.id.tvCyvaBexId, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    // Combined Long value
    public long mDirtyFlags = -1;

    public FragmentNavCyvabexIdSignUpSetIdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6; toolbar and tvCyvaBexId, at 5 and 6, have no expressions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentNavCyvabexIdSignUpSetIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on views this binding writes to; toolbar and tvCyvaBexId are not
        // touched.
        this.tvChangeId.setTag(null);
        this.tvContinue.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no setter, a new pass happens only through invalidateAll, so
                // isKids-dependent texts refresh only when it is called again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and this always returns
        // false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {



            if ((dirtyFlags & 0x1L) != 0) {
                if(com.zenrimex.cyvabex.utils.ChannelHelper.isKids()) {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x2L;
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: when isKids() is true, tvChangeId gets Change_my_kids_CyvaBex_ID,
            // tvSubTitle the kids summary and tvTitle the kids title; otherwise all three get the
            // plain variants.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChangeId, com.zenrimex.cyvabex.utils.ChannelHelper.isKids() ? tvChangeId.getResources().getString(com.cyvabex.R.string.Change_my_kids_CyvaBex_ID) : tvChangeId.getResources().getString(com.cyvabex.R.string.Change_my_CyvaBex_ID));
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
            // Both summary strings take app_name, read from the same resources, as their format
            // argument.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, com.zenrimex.cyvabex.utils.ChannelHelper.isKids() ? tvSubTitle.getResources().getString(com.cyvabex.R.string.Sign_up_set_kids_CyvaBex_ID_summary, tvSubTitle.getResources().getString(com.cyvabex.R.string.app_name)) : tvSubTitle.getResources().getString(com.cyvabex.R.string.Sign_up_set_CyvaBex_ID_summary, tvSubTitle.getResources().getString(com.cyvabex.R.string.app_name)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, com.zenrimex.cyvabex.utils.ChannelHelper.isKids() ? tvTitle.getResources().getString(com.cyvabex.R.string.Sign_up_set_kids_CyvaBex_ID_title) : tvTitle.getResources().getString(com.cyvabex.R.string.Sign_up_set_CyvaBex_ID_title));
        }
    }
}
