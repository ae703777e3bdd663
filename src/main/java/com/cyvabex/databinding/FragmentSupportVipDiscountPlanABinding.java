package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_support_vip_discount_plan_a (the discount offer with its countdown): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportVipDiscountPlanABinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView bannerImage;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView hourSeparator;

  /**
   * Hours, minutes and seconds are each a JTFlipTextView. The two separators between them are
   * plain text views.
   */
  @NonNull
  public final com.zenrimex.cyvabex.view.JTFlipTextView hoursText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView messageText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView minuteSeparator;

  @NonNull
  public final com.zenrimex.cyvabex.view.JTFlipTextView minutesText;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout monthlyPlanLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView purchaseButton;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final com.zenrimex.cyvabex.view.JTFlipTextView secondsText;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout yearlyPlanLayout;

  /**
   * Stores the thirteen views as given, in alphabetical field order. Many arguments share a type
   * (four AppCompatTextView, three JTFlipTextView, three ConstraintLayout), so a swap still
   * compiles. The subclass passes slots 1 to 13 in exactly this order.
   */
  public FragmentSupportVipDiscountPlanABinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView bannerImage,
      androidx.constraintlayout.widget.ConstraintLayout contentLayout,
      androidx.appcompat.widget.AppCompatTextView hourSeparator,
      com.zenrimex.cyvabex.view.JTFlipTextView hoursText,
      androidx.appcompat.widget.AppCompatTextView messageText,
      androidx.appcompat.widget.AppCompatTextView minuteSeparator,
      com.zenrimex.cyvabex.view.JTFlipTextView minutesText,
      androidx.constraintlayout.widget.ConstraintLayout monthlyPlanLayout,
      androidx.appcompat.widget.AppCompatTextView purchaseButton,
      androidx.core.widget.NestedScrollView scrollView,
      com.zenrimex.cyvabex.view.JTFlipTextView secondsText,
      com.google.android.material.appbar.MaterialToolbar toolbar,
      androidx.constraintlayout.widget.ConstraintLayout yearlyPlanLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.contentLayout = contentLayout;
    this.hourSeparator = hourSeparator;
    this.hoursText = hoursText;
    this.messageText = messageText;
    this.minuteSeparator = minuteSeparator;
    this.minutesText = minutesText;
    this.monthlyPlanLayout = monthlyPlanLayout;
    this.purchaseButton = purchaseButton;
    this.scrollView = scrollView;
    this.secondsText = secondsText;
    this.toolbar = toolbar;
    this.yearlyPlanLayout = yearlyPlanLayout;
  }

  /**
   * Binds an already inflated view to fragment_support_vip_discount_plan_a using the default
   * binding component. The cast assumes the view was inflated from that layout.
   */
  @NonNull
  public static FragmentSupportVipDiscountPlanABinding bind(@NonNull View view) {
    return (FragmentSupportVipDiscountPlanABinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.cyvabex.R.layout.fragment_support_vip_discount_plan_a);
  }
}
