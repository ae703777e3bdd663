/*
 * Declares the view fields and bindable variables of the phone-number fragment layout and leaves
 * the setters to the implementing subclass, which records each value and schedules a rebind. The
 * constructor only stores the views the subclass hands in, in parameter order.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentNavPhoneNumberBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.zenrimex.cyvabex.view.PhoneNumberEditText etPhoneNumber;
    @NonNull
    public final android.widget.LinearLayout llTipSetPhone;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton tvContinue;
    @NonNull
    public final android.widget.TextView tvCountryCode;
    @NonNull
    public final android.widget.TextView tvSubTitle;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * These four fields hold the last values passed to the setters. The implementation reads them
     * at the start of each executeBindings pass, not at the moment they are set.
     */
    @Bindable
    public boolean mIsSecondaryPage;
    @Bindable
    public String mSubTitleText;
    @Bindable
    public String mTitleText;
    @Bindable
    public boolean mSkipVerifyPhone;

    public FragmentNavPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zenrimex.cyvabex.view.PhoneNumberEditText etPhoneNumber
        , android.widget.LinearLayout llTipSetPhone
        , androidx.appcompat.widget.Toolbar toolbar
        , com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton tvContinue
        , android.widget.TextView tvCountryCode
        , android.widget.TextView tvSubTitle
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhoneNumber = etPhoneNumber;
        this.llTipSetPhone = llTipSetPhone;
        this.toolbar = toolbar;
        this.tvContinue = tvContinue;
        this.tvCountryCode = tvCountryCode;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }
    public abstract void setIsSecondaryPage(boolean IsSecondaryPage);
    public abstract void setSubTitleText(@Nullable String SubTitleText);
    public abstract void setTitleText(@Nullable String TitleText);
    public abstract void setSkipVerifyPhone(boolean SkipVerifyPhone);
    /**
     * Only skipVerifyPhone has a getter here; it returns the stored field and triggers no binding
     * work.
     */
    public boolean getSkipVerifyPhone() {
        return mSkipVerifyPhone;
    }
}
