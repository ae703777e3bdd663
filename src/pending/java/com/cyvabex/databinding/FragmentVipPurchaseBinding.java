package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.UiHelper;

/**
 * Data binding of the layout fragment_vip_purchase, the VIP purchase page (VipPurchaseSupportFragment):
 * its views with ids (the ones the fragment reads) and its variable, the page's UI helper.
 */
public abstract class FragmentVipPurchaseBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    @NonNull
    public final androidx.core.widget.NestedScrollView contentView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView vipStatusText;

    @NonNull
    public final android.widget.LinearLayout yearlyOption;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlyPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlyMonthPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlySaveText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView yearlyTrialText;

    @NonNull
    public final android.widget.LinearLayout giftLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView giftLeftImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView giftTitleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView giftRightImage;

    @NonNull
    public final android.widget.LinearLayout monthlyOption;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView monthlyPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView monthlyYearPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView monthlyTrialText;

    @NonNull
    public final android.widget.LinearLayout inappGroup;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView saveText;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat subsSwitch;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noteText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView autoRenewText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView agreementText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView privacyText;

    @NonNull
    public final android.widget.LinearLayout bottomLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView purchaseInfoText;

    @NonNull
    public final android.widget.FrameLayout purchaseButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView purchaseButtonText;

    @Nullable
    protected UiHelper mUiHelper;

    public FragmentVipPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , androidx.core.widget.NestedScrollView contentView
        , androidx.appcompat.widget.AppCompatTextView vipStatusText
        , android.widget.LinearLayout yearlyOption
        , androidx.appcompat.widget.AppCompatTextView yearlyPriceText
        , androidx.appcompat.widget.AppCompatTextView yearlyMonthPriceText
        , androidx.appcompat.widget.AppCompatTextView yearlySaveText
        , androidx.appcompat.widget.AppCompatTextView yearlyTrialText
        , android.widget.LinearLayout giftLayout
        , androidx.appcompat.widget.AppCompatImageView giftLeftImage
        , androidx.appcompat.widget.AppCompatTextView giftTitleText
        , androidx.appcompat.widget.AppCompatImageView giftRightImage
        , android.widget.LinearLayout monthlyOption
        , androidx.appcompat.widget.AppCompatTextView monthlyPriceText
        , androidx.appcompat.widget.AppCompatTextView monthlyYearPriceText
        , androidx.appcompat.widget.AppCompatTextView monthlyTrialText
        , android.widget.LinearLayout inappGroup
        , androidx.appcompat.widget.AppCompatTextView saveText
        , androidx.appcompat.widget.SwitchCompat subsSwitch
        , androidx.appcompat.widget.AppCompatTextView noteText
        , androidx.appcompat.widget.AppCompatTextView autoRenewText
        , androidx.appcompat.widget.AppCompatTextView agreementText
        , androidx.appcompat.widget.AppCompatTextView privacyText
        , android.widget.LinearLayout bottomLayout
        , androidx.appcompat.widget.AppCompatTextView purchaseInfoText
        , android.widget.FrameLayout purchaseButton
        , androidx.appcompat.widget.AppCompatTextView purchaseButtonText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.vipStatusText = vipStatusText;
        this.yearlyOption = yearlyOption;
        this.yearlyPriceText = yearlyPriceText;
        this.yearlyMonthPriceText = yearlyMonthPriceText;
        this.yearlySaveText = yearlySaveText;
        this.yearlyTrialText = yearlyTrialText;
        this.giftLayout = giftLayout;
        this.giftLeftImage = giftLeftImage;
        this.giftTitleText = giftTitleText;
        this.giftRightImage = giftRightImage;
        this.monthlyOption = monthlyOption;
        this.monthlyPriceText = monthlyPriceText;
        this.monthlyYearPriceText = monthlyYearPriceText;
        this.monthlyTrialText = monthlyTrialText;
        this.inappGroup = inappGroup;
        this.saveText = saveText;
        this.subsSwitch = subsSwitch;
        this.noteText = noteText;
        this.autoRenewText = autoRenewText;
        this.agreementText = agreementText;
        this.privacyText = privacyText;
        this.bottomLayout = bottomLayout;
        this.purchaseInfoText = purchaseInfoText;
        this.purchaseButton = purchaseButton;
        this.purchaseButtonText = purchaseButtonText;
    }

    /** Called directly by the fragment (the layout's expressions that read it are not part of the first commit). */
    public abstract void setUiHelper(@Nullable UiHelper uiHelper);

    @Nullable
    public UiHelper getUiHelper() {
        return mUiHelper;
    }
}
