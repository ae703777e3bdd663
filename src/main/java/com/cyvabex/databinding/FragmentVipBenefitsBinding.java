package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_vip_benefits (the membership benefits page): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentVipBenefitsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cardView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 carouselSwimmingPool;

  @NonNull
  public final android.view.ViewGroup headerLayout;

  @NonNull
  public final android.widget.TextView hintText;

  @NonNull
  public final com.google.android.material.tabs.TabLayout indicatorPager;

  @NonNull
  public final android.widget.ProgressBar loadingProgressBar;

  @NonNull
  public final android.view.ViewGroup mainSection;

  @NonNull
  public final android.view.View purchaseCard;

  @NonNull
  public final android.view.View rightInset;

  @NonNull
  public final android.view.View rootEditText;

  @NonNull
  public final android.view.ViewGroup svContent;

  @NonNull
  public final android.widget.LinearLayout svMain;

  @NonNull
  public final android.widget.TextView textMessage;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  /**
   * Takes the 14 views in slot order 1 to 14 from the implementation. Several are typed only as
   * View or ViewGroup. A layout change keeps working only while each widget is still an instance
   * of the type cast here, or construction throws ClassCastException.
   */
  public FragmentVipBenefitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cardView,
      androidx.viewpager2.widget.ViewPager2 carouselSwimmingPool,
      android.view.ViewGroup headerLayout,
      android.widget.TextView hintText,
      com.google.android.material.tabs.TabLayout indicatorPager,
      android.widget.ProgressBar loadingProgressBar,
      android.view.ViewGroup mainSection,
      android.view.View purchaseCard,
      android.view.View rightInset,
      android.view.View rootEditText,
      android.view.ViewGroup svContent,
      android.widget.LinearLayout svMain,
      android.widget.TextView textMessage,
      com.google.android.material.appbar.MaterialToolbar toolbar) {
    // This must run before the fields are used, since ViewDataBinding holds the root and
    // component.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.carouselSwimmingPool = carouselSwimmingPool;
    this.headerLayout = headerLayout;
    this.hintText = hintText;
    this.indicatorPager = indicatorPager;
    this.loadingProgressBar = loadingProgressBar;
    this.mainSection = mainSection;
    this.purchaseCard = purchaseCard;
    this.rightInset = rightInset;
    this.rootEditText = rootEditText;
    this.svContent = svContent;
    this.svMain = svMain;
    this.textMessage = textMessage;
    this.toolbar = toolbar;
  }
}
