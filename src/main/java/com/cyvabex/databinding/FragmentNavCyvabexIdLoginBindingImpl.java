/*
 * Keeps the login button enabled only while both text fields hold non-blank text, and recomputes
 * that whenever either field changes. Two inverse listeners, attached as text watchers on the
 * first full bind, set a dirty bit and request a rebind. executeBindings then reads and clears
 * mDirtyFlags under the instance lock and re-evaluates both fields. Bit 0x1 tracks the id field,
 * 0x2 the password field and 0x4 a full invalidation; only 0x4 also attaches the watchers and
 * wires the password field and login button through BindingAdapters. The constructor ends with
 * invalidateAll, so the first pass takes the full path.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import kotlin.text.StringsKt;

public class FragmentNavCyvabexIdLoginBindingImpl extends FragmentNavCyvabexIdLoginBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views found by id get slots 3 to 8; slots 0 to 2 hold the root FrameLayout,
        // etPassword and plbLogin.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 3);
        sViewsWithIds.put(com.cyvabex.R.id.tvTitle, 4);
        sViewsWithIds.put(com.cyvabex.R.id.etCyvaBexId, 5);
        sViewsWithIds.put(com.cyvabex.R.id.tilPasswordContainer, 6);
        sViewsWithIds.put(com.cyvabex.R.id.plbForgotPassword, 7);
        sViewsWithIds.put(com.cyvabex.R.id.tvToPhoneLogin, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    // listeners
    public InverseBindingListener etCyvaBexIdandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the id text changed, rebind to refresh the login button state
            synchronized(FragmentNavCyvabexIdLoginBindingImpl.this) {
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
        }
    };
    public InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the password text changed, rebind to refresh the login button state
            synchronized(FragmentNavCyvabexIdLoginBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };
    // Combined Long value
    public long mDirtyFlags = -1;

    public FragmentNavCyvabexIdLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8, which the casting constructor below reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentNavCyvabexIdLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[7]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Clears tags only on the root and on the two views the bindings act on.
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plbLogin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone enters every branch of
                // executeBindings that tests 0x7 or 0x4.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and this returns
        // false for any input.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a text change that arrives during the
            // pass sets a fresh bit and schedules another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // login is enabled only when both the id and the password are not blank
        boolean loginEnabled = false;
        boolean cyvaBexIdNotBlank = false;
        boolean passwordNotBlank = false;

        // Example: id "abc" is not blank, so 0x10 is set and the password is read; a password of "
        // " is blank, so loginEnabled stays false. With a blank id, 0x10 is never set, the
        // password is not read, and the button stays disabled.
        if ((dirtyFlags & 0x7L) != 0) {
            cyvaBexIdNotBlank = !StringsKt.isBlank(this.etCyvaBexId.getText());
            if (cyvaBexIdNotBlank) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            passwordNotBlank = !StringsKt.isBlank(this.etPassword.getText());
        }
        if ((dirtyFlags & 0x7L) != 0 && cyvaBexIdNotBlank) {
            loginEnabled = passwordNotBlank;
        }

        // Only a full invalidation carries 0x4, so passes triggered by keystrokes carry 0x1 or 0x2
        // and skip reattaching the watchers.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCyvaBexId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCyvaBexIdandroidTextAttrChanged);
            com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etPassword, 6, this.plbLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.plbLogin, getRoot().getContext());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three bits, so the button's state follows every edit to either
            // field.
            this.plbLogin.setEnabled(loginEnabled);
        }
    }
}
