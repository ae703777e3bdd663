/*
 * Binds a WalletCyvaBexOutActivity to its layout. The constructor assigns the premium label,
 * premium item group, balance text, recycler view and toolbar fields, then wires seven clickable
 * views to the activity's handlers. The three premium items share onShowPremiumDialog and pass the
 * tapped view, so the activity can tell them apart by id. The three credit items each call their
 * own buy handler. Views that carry listeners are held here so unbind can detach them; unbind also
 * clears the activity's fields and throws if called twice.
 */
package com.zenrimex.cyvabex.plus;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class WalletCyvaBexOutActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on that.
   */
  private WalletCyvaBexOutActivity target;

  /**
   * Gift-card background; its taps open the redeem screen through onStartRedeemActivity.
   */
  private View giftCardView;

  private View premiumOneWeekView;

  private View premiumSixMonthsView;

  private View premiumOneYearView;

  private View zeroFiveCreditsView;

  private View fiveCreditsView;

  private View tenCreditsView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with a message
   * naming the field or method, before the activity can use a null field.
   */
  public WalletCyvaBexOutActivity_ViewBinding(final WalletCyvaBexOutActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvPremium = Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'mTvPremium'", TextView.class);
    // Kept as a plain View because the activity only toggles its visibility.
    target.mViewPremiumItems = Utils.findRequiredView(source, R.id.ll_premium_items, "field 'mViewPremiumItems'");
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.bg_gift_card, "method 'onStartRedeemActivity'");
    giftCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartRedeemActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_premium_one_week, "method 'onShowPremiumDialog'");
    premiumOneWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the tapped view v rather than a stored field, so onShowPremiumDialog sees
        // R.id.item_premium_one_week and picks pager page 2.
        target.onShowPremiumDialog(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_premium_six_months, "method 'onShowPremiumDialog'");
    premiumSixMonthsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // For this view the same handler receives R.id.item_premium_six_months and picks page 1.
        target.onShowPremiumDialog(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_premium_one_year, "method 'onShowPremiumDialog'");
    premiumOneYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowPremiumDialog(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_plus_zero_five_credits, "method 'onBuy05Credits'");
    zeroFiveCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy05Credits();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_plus_five_credits, "method 'onBuy5Credits'");
    fiveCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy5Credits();
      }
    });
    // The method name in the message matches the activity's onBuy10redits spelling, which the
    // listener below calls.
    view = Utils.findRequiredView(source, R.id.item_plus_ten_credits, "method 'onBuy10redits'");
    tenCreditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy10redits();
      }
    });
  }

  @Override
  public void unbind() {
    WalletCyvaBexOutActivity target = this.target;
    // Guards against a second unbind, when the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPremium = null;
    target.mViewPremiumItems = null;
    target.mTvBalance = null;
    target.mRecyclerView = null;
    target.toolbar = null;

    // Each listener is cleared before its reference is dropped, so a late tap cannot reach the
    // released activity.
    giftCardView.setOnClickListener(null);
    giftCardView = null;
    premiumOneWeekView.setOnClickListener(null);
    premiumOneWeekView = null;
    premiumSixMonthsView.setOnClickListener(null);
    premiumSixMonthsView = null;
    premiumOneYearView.setOnClickListener(null);
    premiumOneYearView = null;
    zeroFiveCreditsView.setOnClickListener(null);
    zeroFiveCreditsView = null;
    fiveCreditsView.setOnClickListener(null);
    fiveCreditsView = null;
    tenCreditsView.setOnClickListener(null);
    tenCreditsView = null;
  }
}
