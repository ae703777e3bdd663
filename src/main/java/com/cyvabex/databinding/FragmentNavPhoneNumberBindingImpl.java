/*
 * Binds the phone-number entry fragment. Four variables (title, subtitle, secondary-page flag,
 * skip-verify flag) and the phone field's text drive the toolbar title, subtitle visibility, the
 * backgrounds of the root, phone field and country code, and whether continue is enabled. Each
 * setter or text edit ORs in a dirty bit (0x1 title, 0x2 skip-verify, 0x4 subtitle, 0x8 secondary
 * page, 0x10 phone text) and requests a rebind; invalidateAll sets 0x20, which is part of every
 * mask. executeBindings snapshots the bits, widens them with derived bits that choose which values
 * to compute, and then applies only the view updates whose mask matched.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.BR;
import com.cyvabex.R;

public class FragmentNavPhoneNumberBindingImpl extends FragmentNavPhoneNumberBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only llTipSetPhone is found by ID, in slot 7; the other seven slots hold views whose
        // tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llTipSetPhone, 7);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener etPhoneNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Phone number text changed: recompute the continue button state
            synchronized(FragmentNavPhoneNumberBindingImpl.this) {
                // 0x10 is part of the 0x32 mask, so the next pass re-reads the phone text (unless
                // skip-verify is on) and recomputes the continue button.
                mDirtyFlags |= 0x10L;
            }
            FragmentNavPhoneNumberBindingImpl.this.requestRebind();
        }
    };
    // Pending binding bits; -1 marks everything dirty
    public long mDirtyFlags = -1;

    public FragmentNavPhoneNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indexes 0 to 7, which the constructor uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public FragmentNavPhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the base constructor's parameters: phone field 5, tip layout 7,
        // toolbar 1, continue button 6, country code 4, subtitle 3, title 2.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.PhoneNumberEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.etPhoneNumber.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvContinue.setTag(null);
        this.tvCountryCode.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Called last so the first pass finds every view field assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false. The casts expect a String for the text variables and a Boolean
        // for the two flags; a null passed for a flag throws on unboxing.
        boolean variableSet = true;
            if (BR.titleText == variableId) {
                setTitleText((java.lang.String) variable);
            }
            else if (BR.skipVerifyPhone == variableId) {
                setSkipVerifyPhone((boolean) variable);
            }
            else if (BR.subTitleText == variableId) {
                setSubTitleText((java.lang.String) variable);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter or edit during the pass lands in the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so a setter running mid-pass does not change
        // the values used in this pass.
        java.lang.String titleText = mTitleText;
        boolean skipVerifyPhone = mSkipVerifyPhone;
        java.lang.String subTitleText = mSubTitleText;
        boolean isSecondaryPage = mIsSecondaryPage;
        int subTitleTextViewGONEViewVISIBLE = 0;
        int isSecondaryPageViewGONEViewVISIBLE = 0;
        int bgEditTextPrimaryAttr = 0;
        int bgEditTextSecondaryAttr = 0;
        boolean phoneNumberNotBlank = false;
        int mboundView0Background = 0;
        int editTextBackground = 0;
        java.lang.String toolbarTitle = null;
        boolean continueEnabled = false;

        // Mask 0x32 means skip-verify, phone text or init. Skipping sets 0x20000; otherwise
        // 0x10000 is set, and that is the only bit that lets the phone text be read below.
        if((dirtyFlags & 0x32L) != 0) {
                if(skipVerifyPhone) {
                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x10000L;
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Mask 0x24 means subtitle or init. A blank subtitle hides tvSubTitle: "  " gives GONE
            // and "Step 2" gives VISIBLE.
            boolean subTitleTextIsBlank = kotlin.text.StringsKt.isBlank(subTitleText);
            if (subTitleTextIsBlank) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
            subTitleTextViewGONEViewVISIBLE = subTitleTextIsBlank ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Mask 0x28 means flag or init. A secondary page sets 0x80 (root background) and
            // 0x80000 (secondary field attribute); a primary page sets 0x40000 (primary field
            // attribute).
            if ((dirtyFlags & 0x28L) != 0) {
                if (isSecondaryPage) {
                    dirtyFlags |= 0x80L | 0x2000L | 0x80000L;
                } else {
                    dirtyFlags |= 0x40L | 0x1000L | 0x40000L;
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (isSecondaryPage) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x28L) != 0) {
                // The in-page title is hidden on secondary pages, where the toolbar carries the
                // title instead.
                isSecondaryPageViewGONEViewVISIBLE = isSecondaryPage ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            bgEditTextPrimaryAttr = R.attr.bgEditTextPrimary;
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            bgEditTextSecondaryAttr = R.attr.bgEditTextSecondary;
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // Skipped when skip-verify is on, leaving false; continueEnabled then depends on
            // skipVerifyPhone alone.
            phoneNumberNotBlank = !kotlin.text.StringsKt.isBlank(this.etPhoneNumber.getText());
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Only secondary pages give the root a resolved backgroundColorSecondary value.
            mboundView0Background = com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundColorSecondary);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Only secondary pages get a filled root background
            if (!isSecondaryPage) {
                mboundView0Background = 0;
            }
            // Example: on a primary page 0x40000 was set, so bgEditTextPrimaryAttr holds
            // R.attr.bgEditTextPrimary and that attribute is resolved; bgEditTextSecondaryAttr
            // stays 0 and is not chosen.
            editTextBackground = com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(getRoot().getContext(), isSecondaryPage ? bgEditTextSecondaryAttr : bgEditTextPrimaryAttr);
        } else {
            mboundView0Background = 0;
        }
        // Mask 0x29 means title, flag or init. On a primary page toolbarTitle stays null, so
        // setTitle below clears the toolbar title.
        if ((dirtyFlags & 0x29L) != 0 && isSecondaryPage) {
            toolbarTitle = titleText;
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Examples: skip-verify false with phone "5551234" gives true; skip-verify false with
            // an empty phone gives false; skip-verify true gives true whatever the text.
            continueEnabled = skipVerifyPhone ? true : phoneNumberNotBlank;
        }
        // batch finished
        if ((dirtyFlags & 0x28L) != 0) {
            // The phone field and the country code get the same background, so they match on
            // either page type.
            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.etPhoneNumber, editTextBackground);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.mboundView0, mboundView0Background);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setBackgroundResource(this.tvCountryCode, editTextBackground);
            this.tvTitle.setVisibility(isSecondaryPageViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Init-only setup. Pressing done on the keyboard clicks continue, the watcher
                // feeds the inverse listener, and the continue button is drawn.
                com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etPhoneNumber, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, this.tvContinue);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneNumberandroidTextAttrChanged);
                // The second argument is false only on the kids channel inside SignUpNavActivity;
                // every other combination passes true.
                com.zenrimex.cyvabex.databinding.BindingAdapters.setupToolbar(this.toolbar, !com.zenrimex.cyvabex.utils.ChannelHelper.isKids() || !(com.zenrimex.cyvabex.utils.ExtendContextKt.getActivity(getRoot().getContext()) instanceof com.zenrimex.cyvabex.ui.signup.SignUpNavActivity));
                com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.toolbar.setTitle(toolbarTitle);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.tvContinue.setEnabled(continueEnabled);
        }
        if ((dirtyFlags & 0x24L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, subTitleText);
                this.tvSubTitle.setVisibility(subTitleTextViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Set on a title change or on init whatever the page type; on secondary pages the view
            // holding it is GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
    }
    // Binding Setters

    @Override
    public void setTitleText(@Nullable java.lang.String TitleText) {
        // Each setter stores the value before setting its dirty bit, so the pass that follows
        // reads the new value. notifyPropertyChanged informs observers of the bindable property,
        // and requestRebind schedules executeBindings.
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    @Override
    public void setSkipVerifyPhone(boolean SkipVerifyPhone) {
        // 0x2 falls only in the 0x32 mask, so this affects nothing but the continue button's
        // enabled state.
        this.mSkipVerifyPhone = SkipVerifyPhone;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.skipVerifyPhone);
        super.requestRebind();
    }
    @Override
    public void setSubTitleText(@Nullable java.lang.String SubTitleText) {
        // 0x4 falls only in the 0x24 mask, so it affects only the subtitle text and visibility.
        this.mSubTitleText = SubTitleText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subTitleText);
        super.requestRebind();
    }
    @Override
    public void setIsSecondaryPage(boolean IsSecondaryPage) {
        // 0x8 sits in masks 0x28 and 0x29, which cover the backgrounds, the in-page title
        // visibility and the toolbar title.
        this.mIsSecondaryPage = IsSecondaryPage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSecondaryPage);
        super.requestRebind();
    }
}
