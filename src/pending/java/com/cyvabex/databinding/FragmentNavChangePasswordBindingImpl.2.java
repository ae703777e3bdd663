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
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

import kotlin.text.StringsKt__StringsJVMKt;

/**
 * Dirty bits: 0x1 confirm text, 0x2 new password text, 0x4 old password text, 0x8 full rebind.
 * Bits 0x10 to 0x200 are scratch flags set only inside executeBindings.
 */
public class FragmentNavChangePasswordBindingImpl extends FragmentNavChangePasswordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without bound expressions are still mapped by id to indices 12 to 15 so the base
        // fields can reach them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tilOldPasswordContainer, 12);
        sViewsWithIds.put(R.id.llCondition, 13);
        sViewsWithIds.put(R.id.tvConditionTitle, 14);
        sViewsWithIds.put(R.id.plbForgotPassword, 15);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public FragmentNavChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots cover the root plus indices 1 to 15 used in the constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentNavChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match that slot's view type in the layout, or inflation throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (EditText) bindings[10]
            , (EditText) bindings[2]
            , (EditText) bindings[4]
            , (LinearLayout) bindings[13]
            , (ProgressLoadingButton) bindings[15]
            , (TextInputLayout) bindings[9]
            , (TextInputLayout) bindings[12]
            , (TextInputLayout) bindings[3]
            , (Toolbar) bindings[1]
            , (VectorCompatTextView) bindings[5]
            , (VectorCompatTextView) bindings[7]
            , (VectorCompatTextView) bindings[8]
            , (TextView) bindings[14]
            , (VectorCompatTextView) bindings[6]
            , (ProgressLoadingButton) bindings[11]
            );
        // Clearing the tags that mapBindings read leaves the views' own tags free for other uses.
        this.etConfirmPassword.setTag(null);
        this.etOldPassword.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tilConfirmPasswordContainer.setTag(null);
        this.tilPasswordContainer.setTag(null);
        this.toolbar.setTag(null);
        this.tvConditionLength.setTag(null);
        this.tvConditionLowerCaseLetter.setTag(null);
        this.tvConditionNumber.setTag(null);
        this.tvConditionUpperCaseLetter.setTag(null);
        this.tvContinue.setTag(null);
        setRootTag(root);
        // This replaces the all-ones start value. Since 0xf includes 0x8, the first pass also
        // reads all three texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind sets only 0x8; the text bits are raised by the watcher listeners
                // below.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the all-ones start value before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so only the text listeners and invalidateAll cause
        // rebinds.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int androidBackgroundEtOldPassword;
        int androidBackgroundMboundView0;
        boolean hasOldPassword;
        boolean hasPassword;
        boolean canContinue;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the same lock the listeners use, so a text
            // change during this pass is kept for the next one.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Records the channel branch in a scratch bit; the visibility lines below recheck the
            // channel directly.
            dirtyFlags |= ChannelHelper.isCnPro() ? 0x200L : 0x100L;
            // Attribute lookups happen only on a full rebind. The zeros set otherwise are never
            // used, because their only reader also checks 0x8.
            androidBackgroundEtOldPassword = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.bgEditTextSecondary);
            androidBackgroundMboundView0 = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundColorSecondary);
        } else {
            androidBackgroundEtOldPassword = 0;
            androidBackgroundMboundView0 = 0;
        }

        // The fields are checked in order; a later field is read only when the earlier ones are filled
        if ((dirtyFlags & 0xfL) != 0) {
            // isBlank counts whitespace-only text as empty, so "   " leaves the button disabled.
            // Any text bit makes this read, confirm's included.
            hasOldPassword = !StringsKt__StringsJVMKt.isBlank(etOldPassword.getText());
            if (hasOldPassword) {
                // 0x80 means the old field is filled and 0x40 that it is not. Only 0x80 is tested
                // below.
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        } else {
            hasOldPassword = false;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Only read when the old password is filled; otherwise the value stays false.
            hasPassword = !StringsKt__StringsJVMKt.isBlank(etPassword.getText());
        } else {
            hasPassword = false;
        }
        // When no text or full bit is dirty, every value stays false and the button is left
        // untouched.
        if ((dirtyFlags & 0xfL) != 0) {
            if (!hasOldPassword) {
                hasPassword = false;
            }
            if (hasPassword) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        } else {
            hasPassword = false;
        }
        // Confirm text is read only when both earlier fields are filled, so for example an empty
        // old password leaves the button disabled without reading later fields.
        canContinue = (dirtyFlags & 0x20L) != 0 ? !StringsKt__StringsJVMKt.isBlank(etConfirmPassword.getText()) : false;
        // Kept so the enabled state is written only when a text or full-rebind bit was dirty.
        long passwordFlags = dirtyFlags & 0xfL;
        if (passwordFlags == 0 || !hasPassword) {
            canContinue = false;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            java.lang.String androidTextFormatTvConditionLengthResourcesGetStringEightOrMoreCharactersConditionTvConditionLengthResourcesGetStringEightOrMoreCharactersConditionEightOrMoreCharactersCharactersEightOrMoreCharactersCondition = null;
            // The minimum length is filled into the format, so the label follows
            // PASSWORD_MIN_LENGTH.
            androidTextFormatTvConditionLengthResourcesGetStringEightOrMoreCharactersConditionTvConditionLengthResourcesGetStringEightOrMoreCharactersConditionEightOrMoreCharactersCharactersEightOrMoreCharactersCondition = tvConditionLength.getResources().getString(R.string.Eight_or_more_characters_format, Integer.valueOf(PasswordNavFragmentKt.PASSWORD_MIN_LENGTH));

                // Both password containers use the old-password attribute background, so all
                // fields match.
                BindingAdapters.setBackgroundResource(this.tilConfirmPasswordContainer, androidBackgroundEtOldPassword);
                BindingAdapters.setBackgroundResource(this.tilPasswordContainer, androidBackgroundEtOldPassword);
                // The root takes the secondary background colour attribute rather than the
                // edit-text one.
                BindingAdapters.setBackgroundResource(this.mboundView0, androidBackgroundMboundView0);

                    // The toolbar's title is set only on a full rebind, never per keystroke.
                    toolbar.setTitle(toolbar.getResources().getString(R.string.Change_password));
                TextViewBindingAdapter.setText(this.tvConditionLength, androidTextFormatTvConditionLengthResourcesGetStringEightOrMoreCharactersConditionTvConditionLengthResourcesGetStringEightOrMoreCharactersConditionEightOrMoreCharactersCharactersEightOrMoreCharactersCondition);
                // The three extra rules show only on the channel where isCnPro is true; elsewhere
                // they are removed from layout.
                this.tvConditionLowerCaseLetter.setVisibility(ChannelHelper.isCnPro() ? View.VISIBLE : View.GONE);
                this.tvConditionNumber.setVisibility(ChannelHelper.isCnPro() ? View.VISIBLE : View.GONE);
                this.tvConditionUpperCaseLetter.setVisibility(ChannelHelper.isCnPro() ? View.VISIBLE : View.GONE);

                    BindingAdapters.drawFillRoundView(tvContinue, getRoot().getContext());

                    // The literal 6 is IME_ACTION_DONE, so pressing done on the last field
                    // triggers the continue button.
                    BindingAdapters.performActionClick(etConfirmPassword, 6/* android.view.inputmethod.EditorInfo.IME_ACTION_DONE */, tvContinue);
                    // Watchers are installed once on full rebind; each reports changes through the
                    // listeners at the end of the class.
                    TextViewBindingAdapter.setTextWatcher(etConfirmPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etConfirmPasswordandroidTextAttrChanged);
                    // All three fields cap input at 16 characters.
                    TextViewBindingAdapter.setMaxLength(etConfirmPassword, 16);

                    TextViewBindingAdapter.setTextWatcher(etOldPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etOldPasswordandroidTextAttrChanged);
                    TextViewBindingAdapter.setMaxLength(etOldPassword, 16);

                    TextViewBindingAdapter.setTextWatcher(etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
                    // The cap of 16 must stay at or above PASSWORD_MIN_LENGTH, or no password
                    // could meet the length rule.
                    TextViewBindingAdapter.setMaxLength(etPassword, 16);
        }
        if (passwordFlags != 0) {
            // The enabled state is written only when a text or full-rebind bit was dirty;
            // otherwise it keeps its last value.
            this.tvContinue.setEnabled(canContinue);
        }
    }

    /**
     * Each listener sets its own text bit and asks for a rebind, which reruns the continue-button
     * check.
     */
    public InverseBindingListener etConfirmPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This is the same lock executeBindings holds while reading and clearing the flags.
            synchronized (FragmentNavChangePasswordBindingImpl.this) {
                mDirtyFlags |= 0x1L;
            }
            FragmentNavChangePasswordBindingImpl.this.requestRebind();
        }
    };
    public InverseBindingListener etOldPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentNavChangePasswordBindingImpl.this) {
                // 0x4 marks the old password's text.
                mDirtyFlags |= 0x4L;
            }
            FragmentNavChangePasswordBindingImpl.this.requestRebind();
        }
    };
    public InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentNavChangePasswordBindingImpl.this) {
                // 0x2 marks the new password's text.
                mDirtyFlags |= 0x2L;
            }
            FragmentNavChangePasswordBindingImpl.this.requestRebind();
        }
    };
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
