/*
 * Connects ConfRedialFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's public fields and attaches debouncing click listeners that call
 * onCancelBtnClick and onRedialBtnClick. The two button views are also kept here, so unbind can
 * detach their listeners after nulling the fragment's fields. Construction is marked for the UI
 * thread, and unbind may succeed only once per binding.
 */
package com.zenrimex.cyvabex.conf.redial;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class ConfRedialFragment_ViewBinding implements Unbinder {
  public ConfRedialFragment target;

  public View cancelButtonView;

  public View redialButtonView;

  @UiThread
  public ConfRedialFragment_ViewBinding(final ConfRedialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of that class. The
    // quoted text names the field in that error.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rel_root_view, "field 'mRootView'", RelativeLayout.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvGroupMessage'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCircleButtonCancel' and method 'onCancelBtnClick'");
    target.mCircleButtonCancel = Utils.castView(view, R.id.btn_cancel, "field 'mCircleButtonCancel'", CircleButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redial, "field 'mCircleButtonRedial' and method 'onRedialBtnClick'");
    target.mCircleButtonRedial = Utils.castView(view, R.id.btn_redial, "field 'mCircleButtonRedial'", CircleButton.class);
    redialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedialBtnClick();
      }
    });
    target.mTvRedial = Utils.findRequiredViewAsType(source, R.id.tv_redial, "field 'mTvRedial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfRedialFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTvGroupName = null;
    target.mTvGroupMessage = null;
    target.mCircleButtonCancel = null;
    target.mCircleButtonRedial = null;
    target.mTvRedial = null;

    // Clearing the listeners stops later clicks from reaching the released fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    redialButtonView.setOnClickListener(null);
    redialButtonView = null;
  }
}
