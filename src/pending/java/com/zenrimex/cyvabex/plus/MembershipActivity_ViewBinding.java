/*
 * Connects MembershipActivity's view fields and tap handlers to a root view. The constructor looks
 * up each id with Utils.findRequiredView or findRequiredViewAsType. If a view is missing or has
 * the wrong type, the lookup fails with the quoted field or method description. The four tappable
 * views are also kept here so unbind can detach their listeners. unbind clears the activity's
 * fields and these listeners, and a second call throws IllegalStateException.
 */
package com.zenrimex.cyvabex.plus;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class MembershipActivity_ViewBinding implements Unbinder {
  private MembershipActivity target;

  /**
   * Kept only so unbind can remove the click listeners; v_points and v_cyvabex_out have no field
   * on the activity.
   */
  private View premiumView;
  private View plusView;
  private View pointsView;
  private View cyvabexOutView;

  public MembershipActivity_ViewBinding(final MembershipActivity target, View source) {
    this.target = target;

    View view;
    // The premium card background is both the mBgPremium field and the tap target that opens the
    // premium dialog.
    view = Utils.findRequiredView(source, R.id.v_premium, "field 'mBgPremium' and method 'onShowPremiumDialog'");
    target.mBgPremium = view;
    premiumView = view;
    // The debouncing listener drops a click that comes before the previous bound click has
    // finished on the main thread, so a quick double tap runs one handler.
    premiumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPremiumDialog();
      }
    });
    target.mIvIconPremium = Utils.findRequiredViewAsType(source, R.id.iv_icon_premium, "field 'mIvIconPremium'", ImageView.class);
    target.mTvTitlePremium = Utils.findRequiredViewAsType(source, R.id.tv_title_premium, "field 'mTvTitlePremium'", TextView.class);
    target.mTvSummaryPremium = Utils.findRequiredViewAsType(source, R.id.tv_summary_premium, "field 'mTvSummaryPremium'", TextView.class);
    // The plus card view is bound as a field only; its taps are handled by v_plus below.
    target.mCardPlus = Utils.findRequiredViewAsType(source, R.id.cardview_plus, "field 'mCardPlus'", CardView.class);
    view = Utils.findRequiredView(source, R.id.v_plus, "field 'mBgPlus' and method 'onShowPlusDialog'");
    target.mBgPlus = view;
    plusView = view;
    plusView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPlusDialog();
      }
    });
    target.mIvIconPlus = Utils.findRequiredViewAsType(source, R.id.iv_icon_plus, "field 'mIvIconPlus'", ImageView.class);
    target.mTvTitlePlus = Utils.findRequiredViewAsType(source, R.id.tv_title_plus, "field 'mTvTitlePlus'", TextView.class);
    target.mTvSummaryPlus = Utils.findRequiredViewAsType(source, R.id.tv_summary_plus, "field 'mTvSummaryPlus'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_out_balance, "field 'mTvBalance'", TextView.class);
    // These two views have no field on the activity and are looked up only to attach their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.v_points, "method 'onStartCyvaBexPointsActivity'");
    pointsView = view;
    pointsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartCyvaBexPointsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.v_cyvabex_out, "method 'onStartWalletOutActivity'");
    cyvabexOutView = view;
    cyvabexOutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartWalletOutActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MembershipActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.mBgPremium = null;
    target.mIvIconPremium = null;
    target.mTvTitlePremium = null;
    target.mTvSummaryPremium = null;
    target.mCardPlus = null;
    target.mBgPlus = null;
    target.mIvIconPlus = null;
    target.mTvTitlePlus = null;
    target.mTvSummaryPlus = null;
    target.mTvBalance = null;

    // Removing the listeners breaks the link from the views back to this binding and the activity.
    premiumView.setOnClickListener(null);
    premiumView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    pointsView.setOnClickListener(null);
    pointsView = null;
    cyvabexOutView.setOnClickListener(null);
    cyvabexOutView = null;
  }
}
