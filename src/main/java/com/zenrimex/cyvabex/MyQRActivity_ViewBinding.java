/*
 * Connects MyQRActivity to its layout: the constructor finds the required iv_invite view, stores
 * it in the activity's mIvInvite field and routes its clicks to onInvite, while unbind undoes
 * both.
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class MyQRActivity_ViewBinding implements Unbinder {
  private MyQRActivity target;

  private View inviteView;

  public MyQRActivity_ViewBinding(final MyQRActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'mIvInvite' and method 'onInvite'");
    target.mIvInvite = Utils.castView(view, R.id.iv_invite, "field 'mIvInvite'", ImageView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInvite();
      }
    });
  }

  @Override
  public void unbind() {
    MyQRActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvInvite = null;

    // The listener is detached before inviteView is cleared, so later clicks cannot reach the
    // released activity.
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
