package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of the layout dialog_fragment_vip_benefit_detail: the benefit pages (viewPager, indicator), the action button, the content layout and the close view (VipBenefitDetailDialogFragment's reads).
 */
public abstract class DialogFragmentVipBenefitDetailBinding extends androidx.databinding.ViewDataBinding {
    /**
     * closeView is a plain View, so without a cast only View methods such as click listeners apply
     * to it.
     */
    @NonNull
    public final View closeView;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @NonNull
    public final com.cyvabex.view.CirclePage2Indicator indicator;

    @NonNull
    public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton actionButton;

    /**
     * Argument order (close view, content, pager, indicator, action button) must match the
     * subclass's casts of slots 1 to 5.
     */
    public DialogFragmentVipBenefitDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View closeView
        , android.widget.LinearLayout contentLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager
        , com.cyvabex.view.CirclePage2Indicator indicator
        , com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton actionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeView = closeView;
        this.contentLayout = contentLayout;
        this.viewPager = viewPager;
        this.indicator = indicator;
        this.actionButton = actionButton;
    }
}
