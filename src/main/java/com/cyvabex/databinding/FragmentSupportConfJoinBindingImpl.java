/*
 * Concrete binding for the join-conference screen. Variables arrive by BR id through setVariable,
 * or directly through the setters, which record dirty bits and request a rebind. executeBindings
 * then copies and clears the bits under the lock and applies them to the join button. Bit 0x1
 * tracks isNameEnable and bit 0x4 a full invalidation. The button's enabled state follows
 * isNameEnable, while its rounded filled drawing is applied only on a full invalidation.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.BR;

public class FragmentSupportConfJoinBindingImpl extends FragmentSupportConfJoinBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar and both text fields are found by id, into slots 2 to 4. The root layout
        // (slot 0) and the join button (slot 1) come from binding tags, and only those two have
        // their tags cleared.
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 2);
        sViewsWithIds.put(com.cyvabex.R.id.et_conf_number, 3);
        sViewsWithIds.put(com.cyvabex.R.id.et_name, 4);
    }
    public long mDirtyFlags = -1L;
    public FragmentSupportConfJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentSupportConfJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.lbJoin.setTag(null);
        this.rlIm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // A null or non-Boolean value for either id throws at the cast. Any other id yields false.
        if (BR.isNameEnable == variableId) {
            setIsNameEnable((boolean) variable);
        }
        else if (BR.isPinEnable == variableId) {
            setIsPinEnable((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsNameEnable(boolean isNameEnable) {
        this.mIsNameEnable = isNameEnable;
        synchronized(this) {
            // The bit is set under the lock before requestRebind, so the scheduled executeBindings
            // is sure to see it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNameEnable);
        super.requestRebind();
    }
    public void setIsPinEnable(boolean isPinEnable) {
        this.mIsPinEnable = isPinEnable;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean isNameEnable = false;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        isNameEnable = mIsNameEnable;
        boolean lbJoinEnabled = false;

            // The mask 0x5 combines the name bit and the full-invalidation bit. Example:
            // setIsNameEnable(false) leaves the flags at 0x1, so this block runs and the button is
            // disabled, while the 0x4 branch below is skipped.
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= isNameEnable ? 0x10L : 0x8L;

                // the join button is enabled only while a name is allowed
                lbJoinEnabled = !isNameEnable ? false : isNameEnable;
            }
        if ((dirtyFlags & 0x5L) != 0) {
            this.lbJoin.setEnabled(lbJoinEnabled);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.lbJoin, getRoot().getContext());
        }
    }
}
