/*
 * Connects a PremiumDialog to its inflated view tree. The constructor fills the dialog's title,
 * days-left, pager, indicator and purchase-button fields from the source view. It also routes taps
 * on the purchase button and the three plan views to the dialog's handlers. Views that carry
 * listeners are kept in this object's fields so unbind can detach them later. The constructor must
 * run before the dialog reads those fields, and unbind may run only once, after which the dialog's
 * fields are null again.
 */
package com.zenrimex.cyvabex.plus;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.FixedCirclePageIndicator;
import com.cyvabex.R;

public class PremiumDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private PremiumDialog target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also cast and stored in
   * target.mPurchaseButton.
   */
  private View purchaseButtonView;

  private View plusOneMonthView;

  private View plusSixMonthsView;

  private View plusOneYearView;

  public PremiumDialog_ViewBinding(final PremiumDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mRemainDays = Utils.findRequiredViewAsType(source, R.id.days_left, "field 'mRemainDays'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.button_pager_indicator, "field 'mPagerIndicator'", FixedCirclePageIndicator.class);
    // Looked up once as a plain View so the same reference can take both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.purchase_button_inner, "field 'mPurchaseButton' and method 'onPurchase'");
    target.mPurchaseButton = Utils.castView(view, R.id.purchase_button_inner, "field 'mPurchaseButton'", Button.class);
    purchaseButtonView = view;
    // A DebouncingOnClickListener drops taps that come too quickly after one another, so a double
    // tap starts only one onPurchase call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchase();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_one_month, "method 'onPlusOneMonthSelected'");
    plusOneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusOneMonthSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_six_months, "method 'onPlusSixMonthsSelected'");
    plusSixMonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusSixMonthsSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_one_year, "method 'onPlusOneYearSelected'");
    plusOneYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlusOneYearSelected();
      }
    });
  }

  @Override
  public void unbind() {
    PremiumDialog target = this.target;
    // A second unbind fails here instead of reaching the listener views, which are already null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRemainDays = null;
    target.mViewPager = null;
    target.mPagerIndicator = null;
    target.mPurchaseButton = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the released dialog.
    purchaseButtonView.setOnClickListener(null);
    purchaseButtonView = null;
    plusOneMonthView.setOnClickListener(null);
    plusOneMonthView = null;
    plusSixMonthsView.setOnClickListener(null);
    plusSixMonthsView = null;
    plusOneYearView.setOnClickListener(null);
    plusOneYearView = null;
  }
}
