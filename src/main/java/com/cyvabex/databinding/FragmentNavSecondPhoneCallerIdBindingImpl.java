/*
 * Binds the second-phone caller-ID fragment. On each pass triggered by invalidateAll it shows the
 * add-phone-number row only when the profile has no phone, and it fills the add-number label from
 * two string resources. There are no variables or text listeners, so a single dirty bit 0x1 drives
 * everything, and profile changes appear only after another invalidateAll.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class FragmentNavSecondPhoneCallerIdBindingImpl extends FragmentNavSecondPhoneCallerIdBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Five views are found by ID, in slots 3 to 7; slots 0 to 2 hold the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvSubTitle, 4);
        sViewsWithIds.put(R.id.rgNumbers, 5);
        sViewsWithIds.put(R.id.tvAddPhoneNumber, 6);
        sViewsWithIds.put(R.id.llAddCyvaBexNumber, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // Pending binding bits; -1 marks everything dirty
    public long mDirtyFlags = -1;

    public FragmentNavSecondPhoneCallerIdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentNavSecondPhoneCallerIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base constructor: llAddCyvaBexNumber 7, llAddPhoneNumber 1,
        // rgNumbers 5, toolbar 3, tvAddCyvaBexNumber 2, tvAddPhoneNumber 6, tvSubTitle 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioGroup) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.llAddPhoneNumber.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddCyvaBexNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so an invalidateAll during the pass schedules
            // another one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isEmptyProfilePhone = false;
        int isEmptyProfilePhoneViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x1L) != 0) {


                // read TextUtils.isEmpty(com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getPhone())
                isEmptyProfilePhone = android.text.TextUtils.isEmpty(com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getPhone());
            if((dirtyFlags & 0x1L) != 0) {
                if(isEmptyProfilePhone) {
                        dirtyFlags |= 0x4L;
                } else {
                        dirtyFlags |= 0x2L;
                }
            }
            // read TextUtils.isEmpty(com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getPhone()) ? View.VISIBLE : View.GONE
            isEmptyProfilePhoneViewVISIBLEViewGONE = isEmptyProfilePhone ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {
            // For example, a profile with no stored phone gives VISIBLE, and any non-empty phone
            // hides the add-phone row.
            this.llAddPhoneNumber.setVisibility(isEmptyProfilePhoneViewVISIBLEViewGONE);
            // The CyvaBex_Number string is passed as the format argument of Add_CyvaBex_Number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddCyvaBexNumber, this.tvAddCyvaBexNumber.getResources().getString(R.string.Add_CyvaBex_Number, this.tvAddCyvaBexNumber.getResources().getString(R.string.CyvaBex_Number)));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every id is reported as set without effect.
        return true;
    }
}
