/*
 * Connects ConfInfoDialogFragment to its layout. The constructor finds each required view by id,
 * stores the views in the target's fields and attaches debouncing click listeners, and unbind
 * reverses both.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfInfoDialogFragment_ViewBinding implements Unbinder {
  public ConfInfoDialogFragment target;

  public View view1;

  public View view2;

  public View view3;

  @UiThread
  public ConfInfoDialogFragment_ViewBinding(final ConfInfoDialogFragment target, View source) {
    this.target = target;

    // Share, close and the dismiss area all forward the tapped view to onViewClicked, which tells
    // them apart by id. Each is kept in a viewN field so unbind can detach its listener.
    view2 = Utils.findRequiredView(source, R.id.iv_top_right, "field 'mTopMenu' and method 'onViewClicked'");
    target.mTopMenu = Utils.castView(view2, R.id.iv_top_right, "field 'mTopMenu'", ImageView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view3 = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onViewClicked'");
    target.mClose = Utils.castView(view3, R.id.iv_close, "field 'mClose'", ImageView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubject'", TextView.class);
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'mHostName'", TextView.class);
    target.mPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'mPin'", TextView.class);
    target.mLlPin = Utils.findRequiredViewAsType(source, R.id.ll_pin, "field 'mLlPin'", LinearLayout.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mPwd'", TextView.class);
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    target.mLlSubject = Utils.findRequiredViewAsType(source, R.id.ll_subject, "field 'mLlSubject'", LinearLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.view_dialog_root_view, "field 'mRootView'", ViewGroup.class);
    // The dismiss area has no field on the fragment and is looked up only to receive clicks, yet
    // findRequiredView still throws if the layout lacks it.
    view1 = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'onViewClicked'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfInfoDialogFragment target = this.target;
    // Calling unbind twice throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field on the fragment is null.
    target.mTopMenu = null;
    target.mTitle = null;
    target.mClose = null;
    target.mSubject = null;
    target.mHostName = null;
    target.mPin = null;
    target.mLlPin = null;
    target.mPwd = null;
    target.mLlPwd = null;
    target.mLlSubject = null;
    target.mRootView = null;

    // Listeners are removed from all three click views, which would otherwise keep a reference to
    // the fragment through target.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
