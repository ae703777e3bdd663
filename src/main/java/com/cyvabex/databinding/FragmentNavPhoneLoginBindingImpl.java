/*
 * Binds the phone-login fragment layout. It wires the keyboard "done" action on the password field
 * to the login button, installs text watchers on both input fields, hides the forgot-password
 * button on the kids channel, and enables the login button only while both fields hold non-blank
 * text. Text edits go to the inverse listeners, which set a dirty bit and request a rebind;
 * executeBindings then snapshots the bits, derives the enabled state and applies it. invalidateAll
 * sets the init bit 0x4, so the one-time setup in executeBindings runs only after construction or
 * an explicit invalidation.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class FragmentNavPhoneLoginBindingImpl extends FragmentNavPhoneLoginBinding {

    /**
     * There are no included layouts. sViewsWithIds maps the five views found by ID to slots 4 to 8
     * of the nine-slot bindings array; slots 0 to 3 hold the views whose tags the constructor
     * clears.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvCountryCode, 6);
        sViewsWithIds.put(R.id.etPhoneNumber, 7);
        sViewsWithIds.put(R.id.tilPasswordContainer, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Password text changed: recompute the login button state
            synchronized(FragmentNavPhoneLoginBindingImpl.this) {
                // Bit 0x1 falls in the 0x7 mask, so this edit makes the next executeBindings
                // re-read both fields and recompute the login button state.
                mDirtyFlags |= 0x1L;
            }
            FragmentNavPhoneLoginBindingImpl.this.requestRebind();
        }
    };
    public androidx.databinding.InverseBindingListener etPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Phone number text changed: recompute the login button state
            synchronized(FragmentNavPhoneLoginBindingImpl.this) {
                // Set under the same lock that executeBindings uses to copy and clear the flags,
                // so no bit is lost between that read and the reset; 0x2 is also inside the 0x7
                // mask.
                mDirtyFlags |= 0x2L;
            }
            FragmentNavPhoneLoginBindingImpl.this.requestRebind();
        }
    };
    // Pending binding bits; -1 marks everything dirty
    public long mDirtyFlags = -1;

    public FragmentNavPhoneLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count of the bindings array and must cover every index used below and
        // in sViewsWithIds, which is 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public FragmentNavPhoneLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional: each bindings slot must line up with the matching parameter of
        // the base constructor, and 0 means no local fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (com.zenrimex.cyvabex.view.PhoneNumberEditText) bindings[7]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[3]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plbForgotPassword.setTag(null);
        this.plbLogin.setTag(null);
        // invalidateAll runs last so the first bind pass, which uses both fields and both buttons,
        // finds them all assigned.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the init bit 0x4, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id; the method reports every id as set.
        return true;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step, so an edit arriving mid-pass sets bits
        // for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean phoneNumberNotBlank = false;
        boolean passwordNotBlank = false;
        boolean loginEnabled = false;

        if ((dirtyFlags & 0x4L) != 0) {
            if (com.zenrimex.cyvabex.utils.ChannelHelper.isKids()) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This runs on init or on either text edit (mask 0x7). The result sets either 0x40 or
            // 0x20, and only 0x40 lets the password be read.
            phoneNumberNotBlank = !kotlin.text.StringsKt.isBlank(this.etPhoneNumber.getText());
            if (phoneNumberNotBlank) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // With a blank phone number the password is never read and stays false. For example,
            // phone "5551234" with password " " gives true and then false, so loginEnabled is
            // false.
            passwordNotBlank = !kotlin.text.StringsKt.isBlank(this.etPassword.getText());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Login is possible only with both a phone number and a password
            loginEnabled = phoneNumberNotBlank ? passwordNotBlank : false;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
                // Runs only when the init bit is set. Pressing done on the password keyboard
                // triggers the login button, and the text watchers feed the inverse listeners
                // above.
                com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etPassword, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, this.plbLogin);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneNumberandroidTextAttrChanged);
                this.plbForgotPassword.setVisibility(com.zenrimex.cyvabex.utils.ChannelHelper.isKids() ? android.view.View.GONE : android.view.View.VISIBLE);
                com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.plbLogin, getRoot().getContext());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Applied after init or any text edit, so clearing either field disables the button on
            // the next pass.
            this.plbLogin.setEnabled(loginEnabled);
        }
    }
}
