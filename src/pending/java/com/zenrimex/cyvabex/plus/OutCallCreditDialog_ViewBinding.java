/*
 * Connects OutCallCreditDialog's four view fields to a root view and attaches tap handlers to the
 * close icon and the top-up button. unbind clears the fields and listeners and throws
 * IllegalStateException if called twice.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class OutCallCreditDialog_ViewBinding implements Unbinder {
  private OutCallCreditDialog target;

  private View closeView;
  private View topupView;

  public OutCallCreditDialog_ViewBinding(final OutCallCreditDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onDismiss'");
    // castView reuses the view just found as the typed field, so one lookup serves both the field
    // and the click listener, and a wrong view type fails with the quoted description.
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    closeView = view;
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismiss();
      }
    });
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mTvCallCredit = Utils.findRequiredViewAsType(source, R.id.tv_out_call_credit, "field 'mTvCallCredit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_top_up, "field 'mBtnTopup' and method 'onTopup'");
    target.mBtnTopup = Utils.castView(view, R.id.btn_top_up, "field 'mBtnTopup'", Button.class);
    topupView = view;
    topupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopup();
      }
    });
  }

  @Override
  public void unbind() {
    OutCallCreditDialog target = this.target;
    // A second unbind fails here instead of on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mIvFlag = null;
    target.mTvCallCredit = null;
    target.mBtnTopup = null;

    // Detaching the listeners breaks the link from the views back to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    topupView.setOnClickListener(null);
    topupView = null;
  }
}
