/*
 * Connects OutRedeemActivity's web view field to the bridgeWebView id in a root view.
 */
package com.zenrimex.cyvabex.plus;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;

public class OutRedeemActivity_ViewBinding implements Unbinder {
  private OutRedeemActivity target;

  public OutRedeemActivity_ViewBinding(OutRedeemActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'mWebView'", SuperJsWebView.class);
  }

  @Override
  public void unbind() {
    OutRedeemActivity target = this.target;
    // A second unbind throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
