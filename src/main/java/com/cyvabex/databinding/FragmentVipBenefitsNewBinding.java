package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_vip_benefits_new (the membership benefits page, paged): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentVipBenefitsNewBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View accentEndView;

  @NonNull
  public final android.view.View accentStartView;

  /**
   * bannerIndicator and indicator are different classes, each cast to its own type. Swapping them
   * in the layout without changing these types throws ClassCastException.
   */
  @NonNull
  public final com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator bannerIndicator;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 bannerPager;

  @NonNull
  public final android.widget.LinearLayout benefitContainer;

  @NonNull
  public final android.view.View buttonMask;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.view.View headerBackground;

  @NonNull
  public final com.cyvabex.view.CirclePage2Indicator indicator;

  @NonNull
  public final com.google.android.material.card.MaterialCardView primaryButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView promoteTag;

  /**
   * Filled from the id root_layout in slot 12. getRoot() comes from the root view passed in, and
   * mapBindings keeps that root in slot 0.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.TextView skipText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView subtitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView subtitleTwo;

  @NonNull
  public final com.zenrimex.cyvabex.view.VectorCompatTextView titleTag;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Takes the 19 views in slot order 1 to 19 from the implementation. Each arrives already cast to
   * the parameter type, so a layout widget of another class fails at construction, not here.
   */
  public FragmentVipBenefitsNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View accentEndView,
      android.view.View accentStartView,
      com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator bannerIndicator,
      androidx.viewpager2.widget.ViewPager2 bannerPager,
      android.widget.LinearLayout benefitContainer,
      android.view.View buttonMask,
      android.view.View divider,
      android.view.View headerBackground,
      com.cyvabex.view.CirclePage2Indicator indicator,
      com.google.android.material.card.MaterialCardView primaryButton,
      androidx.appcompat.widget.AppCompatTextView promoteTag,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      android.widget.TextView skipText,
      androidx.appcompat.widget.AppCompatTextView subtitle,
      androidx.appcompat.widget.AppCompatTextView subtitleTwo,
      com.zenrimex.cyvabex.view.VectorCompatTextView titleTag,
      android.widget.TextView titleText,
      com.google.android.material.appbar.MaterialToolbar toolbar,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    // This must run first, since ViewDataBinding holds the root and component that binding relies
    // on.
    super(_bindingComponent, _root, _localFieldCount);
    this.accentEndView = accentEndView;
    this.accentStartView = accentStartView;
    this.bannerIndicator = bannerIndicator;
    this.bannerPager = bannerPager;
    this.benefitContainer = benefitContainer;
    this.buttonMask = buttonMask;
    this.divider = divider;
    this.headerBackground = headerBackground;
    this.indicator = indicator;
    this.primaryButton = primaryButton;
    this.promoteTag = promoteTag;
    this.rootLayout = rootLayout;
    this.skipText = skipText;
    this.subtitle = subtitle;
    this.subtitleTwo = subtitleTwo;
    this.titleTag = titleTag;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
