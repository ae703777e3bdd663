package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of the layout fragment_support_vip_discount_plan_b: the toolbar, the offer's images, countdown, prices and action button (VipDiscountPlanBFragment's reads).
 */
public abstract class FragmentSupportVipDiscountPlanBBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView topImageView;

    /**
     * The countdown is three JTFlipTextView fields: hourView, minuteView and secondView. The two
     * separators are plain text views placed between them in the parameter list.
     */
    @NonNull
    public final com.zenrimex.cyvabex.view.JTFlipTextView hourView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView firstSeparator;

    @NonNull
    public final com.zenrimex.cyvabex.view.JTFlipTextView minuteView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondSeparator;

    @NonNull
    public final com.zenrimex.cyvabex.view.JTFlipTextView secondView;

    /**
     * The offer, original and save-percent texts are separate views. This class binds none of
     * them, so the caller sets their values.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView offerPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView originalPriceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView savePercentText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView actionButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView bottomImageView;

    /**
     * Stores the thirteen views as given, in a non-alphabetical order. Seven AppCompatTextView,
     * three JTFlipTextView and two AppCompatImageView arguments share types, so a positional swap
     * still compiles. Any caller must keep exactly this order.
     */
    public FragmentSupportVipDiscountPlanBBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , androidx.appcompat.widget.AppCompatImageView topImageView
        , com.zenrimex.cyvabex.view.JTFlipTextView hourView
        , androidx.appcompat.widget.AppCompatTextView firstSeparator
        , com.zenrimex.cyvabex.view.JTFlipTextView minuteView
        , androidx.appcompat.widget.AppCompatTextView secondSeparator
        , com.zenrimex.cyvabex.view.JTFlipTextView secondView
        , androidx.appcompat.widget.AppCompatTextView offerPriceText
        , androidx.appcompat.widget.AppCompatTextView originalPriceText
        , androidx.appcompat.widget.AppCompatTextView savePercentText
        , androidx.appcompat.widget.AppCompatTextView descriptionText
        , androidx.appcompat.widget.AppCompatTextView actionButton
        , androidx.appcompat.widget.AppCompatImageView bottomImageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.topImageView = topImageView;
        this.hourView = hourView;
        this.firstSeparator = firstSeparator;
        this.minuteView = minuteView;
        this.secondSeparator = secondSeparator;
        this.secondView = secondView;
        this.offerPriceText = offerPriceText;
        this.originalPriceText = originalPriceText;
        this.savePercentText = savePercentText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.bottomImageView = bottomImageView;
    }
}
