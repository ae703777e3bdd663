/*
 * Butter Knife binding for MembershipActivity. The constructor assigns the four summary TextViews
 * and attaches debounced click listeners to six cards, each forwarding to one of the activity's
 * handlers. The cards are kept in fields so unbind can detach the listeners and drop every
 * reference, and unbind may run only once.
 */
package com.zenrimex.cyvabex.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class MembershipActivity_ViewBinding implements Unbinder {
  private MembershipActivity target;

  /**
   * Kept only so that unbind can clear the listener set on this card.
   */
  private View pointsView;

  private View premiumView;

  private View plusView;

  private View premiumFamilyView;

  private View premiumEducationView;

  private View walletOutView;

  public MembershipActivity_ViewBinding(final MembershipActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view is not a TextView, so a layout
    // mismatch surfaces at bind time.
    target.mTvSummaryPremium = Utils.findRequiredViewAsType(source, R.id.tv_summary_premium, "field 'mTvSummaryPremium'", TextView.class);
    target.mTvSummaryPlus = Utils.findRequiredViewAsType(source, R.id.tv_summary_plus, "field 'mTvSummaryPlus'", TextView.class);
    target.mTvSummaryPremiumFamily = Utils.findRequiredViewAsType(source, R.id.tv_summary_premium_family, "field 'mTvSummaryPremiumFamily'", TextView.class);
    target.mTvSummaryPremiumEducation = Utils.findRequiredViewAsType(source, R.id.tv_summary_premium_education, "field 'mTvSummaryPremiumEducation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_activity_edit_points, "method 'onStartCyvaBexPointsActivity'");
    pointsView = view;
    // Debouncing makes a quick burst of taps run the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartCyvaBexPointsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_activity_edit_premium, "method 'onClickPremium'");
    premiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_activity_edit_plus, "method 'onClickPlus'");
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_activity_edit_jusvip_family, "method 'onClickPremiumFamily'");
    premiumFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPremiumFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_activity_edit_premium_education, "method 'onStartPremiumEducation'");
    premiumEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartPremiumEducation();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_activity_wallet_out, "method 'onStartWalletOutActivity'");
    walletOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartWalletOutActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MembershipActivity target = this.target;
    // A second unbind is rejected with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSummaryPremium = null;
    target.mTvSummaryPlus = null;
    target.mTvSummaryPremiumFamily = null;
    target.mTvSummaryPremiumEducation = null;

    // Listeners are removed before the references are dropped, so the cards stop calling into the
    // activity.
    pointsView.setOnClickListener(null);
    pointsView = null;
    premiumView.setOnClickListener(null);
    premiumView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    premiumFamilyView.setOnClickListener(null);
    premiumFamilyView = null;
    premiumEducationView.setOnClickListener(null);
    premiumEducationView = null;
    walletOutView.setOnClickListener(null);
    walletOutView = null;
  }
}
