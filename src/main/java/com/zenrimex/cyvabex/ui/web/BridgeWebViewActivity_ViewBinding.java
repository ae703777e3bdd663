/*
 * Connects three views from the activity's layout to fields of a BridgeWebViewActivity when the
 * binding is built, and sets those fields back to null in unbind.
 */
package com.zenrimex.cyvabex.ui.web;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.cyvabex.R;

public class BridgeWebViewActivity_ViewBinding implements Unbinder {
  public BridgeWebViewActivity target;

  @UiThread
  public BridgeWebViewActivity_ViewBinding(BridgeWebViewActivity target, View source) {
    this.target = target;

    // Each lookup searches the given source view by id and checks the type, so a layout without
    // one of these ids, or with a view of another class, fails here and not later on first use.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'mWebView'", SuperJsWebView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.clRootView, "field 'mRootView'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BridgeWebViewActivity target = this.target;
    // A binding can be unbound only once, because the second call finds target null and throws.
    // Target is cleared before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRootView = null;
    target.toolbar = null;
  }
}
