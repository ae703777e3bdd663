package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragmentKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

import kotlin.text.StringsKt;

/**
 * Enables the continue button only when both password fields hold non-blank text, and applies
 * one-time setup on full invalidation.
 */
public class FragmentNavPasswordBindingImpl extends FragmentNavPasswordBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids without binding expressions take indexes 9 to 13, after the bound views at 0 to 8;
        // mapBindings must get a size of at least 14.
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.tilPasswordContainer, 10);
        sViewsWithIds.put(R.id.llCondition, 11);
        sViewsWithIds.put(R.id.tvConditionTitle, 12);
        sViewsWithIds.put(R.id.tilConfirmPasswordContainer, 13);
    }
    @NonNull
    public final FrameLayout mboundView0;
    // Text changes mark the edited field dirty so the bindings are evaluated again
    public InverseBindingListener etConfirmPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentNavPasswordBindingImpl.this) {
                // OR-ing keeps bits already pending from the other field or from setup.
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
        }
    };
    /**
     * Bit 0x2 marks the password field as changed, while 0x1 is for the confirmation field.
     */
    public InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentNavPasswordBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };

    public FragmentNavPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 slots hold indexes 0 to 13. The bound views come from their layout tags and the
        // rest from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentNavPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable local fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (EditText) bindings[7]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[11]
            , (TextInputLayout) bindings[13]
            , (TextInputLayout) bindings[10]
            , (Toolbar) bindings[1]
            , (VectorCompatTextView) bindings[3]
            , (VectorCompatTextView) bindings[5]
            , (VectorCompatTextView) bindings[6]
            , (TextView) bindings[12]
            , (VectorCompatTextView) bindings[4]
            , (ProgressLoadingButton) bindings[8]
            , (TextView) bindings[9]
            );
        // The layout tags were needed only by mapBindings. Clearing them leaves the views
        // untagged.
        this.etConfirmPassword.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvConditionLength.setTag(null);
        this.tvConditionLowerCaseLetter.setTag(null);
        this.tvConditionNumber.setTag(null);
        this.tvConditionUpperCaseLetter.setTag(null);
        this.tvContinue.setTag(null);
        setRootTag(root);
        // This schedules the first pass, which runs the one-time setup and the first button check.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not OR-ed. The constructor therefore overwrites the all-ones
        // start value of mDirtyFlags here, before any pass runs.
        synchronized(this) {
                // Bit 0x4 requests the one-time setup; because 0x7 includes it, the button state
                // is also recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value also counts as pending.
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and clearing them under the lock means a text change that arrives
            // while bindings run sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Bits 0x8 and 0x10 record which channel branch was chosen; nothing later reads them.
            dirtyFlags |= ChannelHelper.isCnPro() ? 0x10L : 0x8L;
        }
        // For example, password "abc" with a blank confirmation gives false, and adding "x" to the
        // confirmation gives true. A password of only spaces gives false whatever the confirmation
        // holds.
        boolean passwordNotBlank = false;
        // Any change to either field, or a full invalidation, triggers a new check of the password
        // text.
        if ((dirtyFlags & 0x7L) != 0) {
            // The text is read from the view itself, because no binding variable holds it.
            passwordNotBlank = !StringsKt.isBlank(this.etPassword.getText());
            if (passwordNotBlank) {
                    // 0x40 means the password is not blank and enables the check of the
                    // confirmation; 0x20 marks it blank and is not read again.
                    dirtyFlags |= 0x40L;
            } else {
                    dirtyFlags |= 0x20L;
            }
        }
        // the confirmation is only checked once a password was entered
        boolean enableToSubmit = false;
        if ((dirtyFlags & 0x40L) != 0) {
            enableToSubmit = !StringsKt.isBlank(this.etConfirmPassword.getText());
        }
        // A blank password always disables the button, whatever the confirmation holds.
        if ((dirtyFlags & 0x7L) == 0 || !passwordNotBlank) {
            enableToSubmit = false;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // Both fields are capped at 16 characters; the confirmation field sends action id 6 on
            // to the continue button.
            TextViewBindingAdapter.setMaxLength(this.etConfirmPassword, 16);
            BindingAdapters.performActionClick(this.etConfirmPassword, 6, this.tvContinue);
            // Each text change in the field calls the listener's onChange, which marks that field
            // dirty.
            TextViewBindingAdapter.setTextWatcher(this.etConfirmPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etConfirmPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setMaxLength(this.etPassword, 16);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            BindingAdapters.setupToolbar(this.toolbar, false);
            // The minimum length shown comes from PASSWORD_MIN_LENGTH, not from the text
            // resource's name.
            TextViewBindingAdapter.setText(this.tvConditionLength, this.tvConditionLength.getResources().getString(R.string.Eight_or_more_characters_format, Integer.valueOf(PasswordNavFragmentKt.PASSWORD_MIN_LENGTH)));
            // The three character-class conditions appear only when ChannelHelper.isCnPro() is
            // true; this is checked only during setup.
            this.tvConditionLowerCaseLetter.setVisibility(ChannelHelper.isCnPro() ? View.VISIBLE : View.GONE);
            this.tvConditionNumber.setVisibility(ChannelHelper.isCnPro() ? View.VISIBLE : View.GONE);
            this.tvConditionUpperCaseLetter.setVisibility(ChannelHelper.isCnPro() ? View.VISIBLE : View.GONE);
            BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Setting enabled only when a tracked bit is dirty keeps the button state unchanged on
            // rebinds with no relevant change.
            this.tvContinue.setEnabled(enableToSubmit);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
