package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTFlipTextView;

/**
 * Data binding of the layout fragment_support_vip_discount_purchase, the discount offer page: the
 * countdown (hours, minutes, seconds flip views), the price labels, the subscribe button and the
 * terms, as the data-binding compiler writes the base class. Written from VipDiscountPurchaseFragment.
 */
public abstract class FragmentSupportVipDiscountPurchaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final JTFlipTextView titleView;

  @NonNull
  public final JTFlipTextView subtitleView;

  @NonNull
  public final JTFlipTextView durationView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView strikeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView dateText;

  public FragmentSupportVipDiscountPurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar, JTFlipTextView titleView, JTFlipTextView subtitleView, JTFlipTextView durationView,
      TextView statusText, TextView actionView, TextView strikeText, TextView countText, TextView detailText,
      TextView dateText) {
    // This must run first, since ViewDataBinding keeps the root and component that getRoot and
    // rebinding rely on.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.durationView = durationView;
    this.statusText = statusText;
    this.actionView = actionView;
    this.strikeText = strikeText;
    this.countText = countText;
    this.detailText = detailText;
    this.dateText = dateText;
  }
}
