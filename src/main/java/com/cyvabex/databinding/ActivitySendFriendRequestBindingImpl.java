/*
 * Binds the hintName string into etEditName and wires up the send button and toolbar once.
 * setHintName, or setVariable with BR.hintName, marks bit 0x1, and invalidateAll marks 0x2.
 * executeBindings takes and clears the bits under the lock, applies the hint and text on either
 * bit, and runs the one-time setup only on 0x2.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.BR;
import com.cyvabex.R;

public class ActivitySendFriendRequestBindingImpl extends ActivitySendFriendRequestBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 are views found by id; slots 0 to 2 are the root, the toolbar and
        // etEditName, found by their binding tags.
        sViewsWithIds.put(R.id.pbSend, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.etVerifyInfo, 5);
        sViewsWithIds.put(R.id.tvSetName, 6);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivitySendFriendRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivitySendFriendRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (EditText) bindings[5]
            , (ProgressLoadingButton) bindings[3]
            , (Toolbar) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        // Only the three tagged views have their tags cleared.
        this.etEditName.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only BR.hintName is accepted; other ids return false, and a non-String value fails the
        // cast.
        if (BR.hintName == variableId) {
            setHintName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHintName(@Nullable String HintName) {
        this.mHintName = HintName;
        synchronized(this) {
            // Bit 0x1 alone skips the one-time setup in executeBindings and redoes only the hint
            // and text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hintName);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String hintName = mHintName;

        // Example: setHintName with a name makes both the hint and the text that name, so a later
        // call replaces whatever was typed into the field; null empties both.
        if ((dirtyFlags & 0x3L) != 0) {
            this.etEditName.setHint(hintName);
            TextViewBindingAdapter.setText(this.etEditName, hintName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Neither call reads hintName, so both run only on a full rebind, not on each name
            // change.
            BindingAdapters.performActionClick(this.etEditName, 6, this.pbSend);
            BindingAdapters.setupActionBar(this.toolbar, true, null, 0, 0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hintName
        flag 1 (0x2L): null
    flag mapping end*/
}
