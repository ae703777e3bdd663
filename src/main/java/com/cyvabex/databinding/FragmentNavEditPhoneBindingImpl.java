/*
 * Binds the edit-phone screen: the toolbar title, the shown phone number and the update label,
 * choosing between the account's own phone and a parent phone by ChannelHelper.isKids(). The
 * constructor maps the inflated views into a six-slot array, hands them to the base class and
 * calls invalidateAll, which sets the single dirty flag and schedules executeBindings. There are
 * no bindable variables and no observed fields, so values are read from JTProfileManager only when
 * invalidateAll runs. A later profile change does not reach the screen until invalidateAll is
 * called again.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class FragmentNavEditPhoneBindingImpl extends FragmentNavEditPhoneBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 and 5 are found by view id because no value is bound to them; slots 0 to 3 are
        // located through their binding tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvSubTitle, 4);
        sViewsWithIds.put(R.id.clUpdatePhone, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentNavEditPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 sizes the array mapBindings fills, one slot per view index from 0 (the
        // root LinearLayout) to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentNavEditPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags mapBindings used to find these views, so none of them keeps a
        // leftover tag value.
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvPhoneNumber.setTag(null);
        this.tvUpdatePhone.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings pass, which is what first fills the title and both
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so setting it marks every binding as stale.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a request arriving while views are
            // being written sets fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String phoneJavaLangStringPhone = null;
        java.lang.String parentphoneJavaLangStringParent = null;

        if ((dirtyFlags & 0x1L) != 0) {



                // On the kids channel only the parent phone is read and the own phone stays null;
                // otherwise it is the reverse.
                if (com.zenrimex.cyvabex.utils.ChannelHelper.isKids()) {
                    // read parent_phone
                    parentphoneJavaLangStringParent = com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getParentPhone();
                }
                else {
                    // read profile.phone
                    phoneJavaLangStringPhone = com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getPhone();
                }
        }
        // batch finished

        if ((dirtyFlags & 0x1L) != 0) {

            // isKids() is asked again here to pick the titles, and the branch taken decides which
            // of the two phone strings is shown: on the kids channel tvPhoneNumber gets the parent
            // phone and tvUpdatePhone the parent-phone label.
            if (com.zenrimex.cyvabex.utils.ChannelHelper.isKids()) {
                this.toolbar.setTitle(this.toolbar.getResources().getString(R.string.parent_phone_number));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, parentphoneJavaLangStringParent);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdatePhone, this.tvUpdatePhone.getResources().getString(R.string.Update_parent_phone_number));
            }
            else {
                this.toolbar.setTitle(this.toolbar.getResources().getString(R.string.Phone_number));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, phoneJavaLangStringPhone);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpdatePhone, this.tvUpdatePhone.getResources().getString(R.string.Update_phone_number));
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
