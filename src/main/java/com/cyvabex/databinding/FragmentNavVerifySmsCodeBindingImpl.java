/*
 * Binds the SMS verification screen to an int state, a secondary-page flag and the text typed into
 * etSmsCode. setState, setIsSecondaryPage and the text listener each set one dirty bit and request
 * a rebind, and executeBindings recomputes only what those bits reach. State 1 disables etSmsCode,
 * tvNotReceive, tvResend and tvVerify. isSecondaryPage switches the backgrounds, the toolbar title
 * and tvTitle's visibility.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.BR;
import com.cyvabex.R;

import kotlin.text.StringsKt;

public class FragmentNavVerifySmsCodeBindingImpl extends FragmentNavVerifySmsCodeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // tvSubTitle and tvPhoneNumber have ids but no binding expression, so they land at indexes
        // 8 and 9 and keep their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSubTitle, 8);
        sViewsWithIds.put(R.id.tvPhoneNumber, 9);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public FragmentNavVerifySmsCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentNavVerifySmsCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: neither variable is an Observable, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (EditText) bindings[4]
            , (Toolbar) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (ProgressLoadingButton) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (ProgressLoadingButton) bindings[6]
            );
        this.clSmsCode.setTag(null);
        this.etSmsCode.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvNotReceive.setTag(null);
        this.tvResend.setTag(null);
        this.tvTitle.setTag(null);
        this.tvVerify.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every top-level mask in executeBindings (0xd, 0xa,
                // 0x9, 0x8) includes it.
                mDirtyFlags = 0x8L;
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
        if (BR.state == variableId) {
            // The Object is unboxed, so it must be a non-null Integer for state and a non-null
            // Boolean for isSecondaryPage.
            setState((int) variable);
        }
        else if (BR.isSecondaryPage == variableId) {
            setIsSecondaryPage((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(int state) {
        // Any value, even an unchanged one, sets 0x1 and schedules a rebind.
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setIsSecondaryPage(boolean IsSecondaryPage) {
        this.mIsSecondaryPage = IsSecondaryPage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSecondaryPage);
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
            // Bits set after this locked swap are kept for the next run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int state = mState;
        boolean isSecondaryPage = mIsSecondaryPage;
        boolean stateState1 = false;
        int titleVisibility = 0;
        String toolbarTitle = null;
        int primaryEditTextAttr = 0;
        int secondaryEditTextAttr = 0;
        int backgroundResId = 0;
        int smsCodeBackgroundResId = 0;
        boolean smsCodeNotBlank = false;
        boolean verifyEnabled = false;

        // 0xd means state, text or a full rebind. A true result adds 0x80, which later gates
        // reading the text. With state 1, 0x40 is added instead, the text is never read, and
        // verifyEnabled stays false.
        if ((dirtyFlags & 0xdL) != 0) {
                // read state != 1
                stateState1 = (state) != (1);
                if(stateState1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
        }
        // 0xa means isSecondaryPage or a full rebind. A secondary page adds 0x20 (resolve
        // backgroundColorSecondary) and 0x200 (use bgEditTextSecondary); a primary page adds 0x100
        // (use bgEditTextPrimary).
        if ((dirtyFlags & 0xaL) != 0) {
                if(isSecondaryPage) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;

                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;

                        dirtyFlags |= 0x1000L;
                }

                // On a secondary page tvTitle is hidden and the toolbar shows the
                // Enter_verification_code title; on a primary page the toolbar title is null.
                titleVisibility = ((isSecondaryPage) ? (View.GONE) : (View.VISIBLE));

                toolbarTitle = ((isSecondaryPage) ? (toolbar.getResources().getString(R.string.Enter_verification_code)) : (null));
        }

        if ((dirtyFlags & 0x100L) != 0) {
                primaryEditTextAttr = (R.attr.bgEditTextPrimary);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                backgroundResId = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundColorSecondary);
        }
        if ((dirtyFlags & 0x80L) != 0) {
                smsCodeNotBlank = !StringsKt.isBlank(etSmsCode.getText());
        }
        if ((dirtyFlags & 0x200L) != 0) {
                secondaryEditTextAttr = (R.attr.bgEditTextSecondary);
        }
        // On a primary page the root gets background resource 0. The edit box's background comes
        // from resolving the chosen attr against the root's context; for example, a secondary page
        // resolves bgEditTextSecondary.
        if ((dirtyFlags & 0xaL) != 0) {
                if (!isSecondaryPage) {
                    backgroundResId = 0;
                }
                smsCodeBackgroundResId = ExtendContextKt.getAttrResId(getRoot().getContext(),
                        (isSecondaryPage) ? (secondaryEditTextAttr) : (primaryEditTextAttr));
        }
        else {
                backgroundResId = 0;
        }

        if ((dirtyFlags & 0xdL) != 0) {
                // verifying is possible once a code is entered and not in state 1
                verifyEnabled = stateState1 && smsCodeNotBlank;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setBackgroundResource(this.clSmsCode, smsCodeBackgroundResId);
            BindingAdapters.setBackgroundResource(this.mboundView0, backgroundResId);
            this.toolbar.setTitle(toolbarTitle);
            this.tvTitle.setVisibility(titleVisibility);
        }
        // 0x9 means state or a full rebind, so typing (0x4) leaves the enabled state of these
        // three views alone.
        if ((dirtyFlags & 0x9L) != 0) {
            this.etSmsCode.setEnabled(stateState1);
            this.tvNotReceive.setEnabled(stateState1);
            this.tvResend.setEnabled(stateState1);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs once per full rebind: passes etSmsCode, action code 6 and tvVerify to
            // performActionClick, attaches the text watcher whose listener sets 0x4 on each edit,
            // and styles tvVerify with drawFillRoundView.
            BindingAdapters.performActionClick(this.etSmsCode, 6, this.tvVerify);
            TextViewBindingAdapter.setTextWatcher(this.etSmsCode, null, null, null, etSmsCodeandroidTextAttrChanged);
            BindingAdapters.drawFillRoundView(this.tvVerify, getRoot().getContext());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Recomputed on every state or text change, so the button turns on as soon as
            // non-blank text is typed while state is not 1.
            this.tvVerify.setEnabled(verifyEnabled);
        }
    }
    // marks the sms code text as changed so the verify button state is recomputed
    public InverseBindingListener etSmsCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Locks the outer binding, the same monitor executeBindings holds while it swaps out
            // the flags.
            synchronized (FragmentNavVerifySmsCodeBindingImpl.this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };
    // dirty flags: 0x1 state, 0x2 isSecondaryPage, 0x4 etSmsCode text, 0x8 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
