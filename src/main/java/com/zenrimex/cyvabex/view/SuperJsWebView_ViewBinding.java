/*
 * Binding for SuperJsWebView's loading view, failure text and reload button. All three are looked
 * up as optional, so each field stays null when its id is absent and the view must null-check
 * them. unbind clears the fields and works only once.
 */
package com.zenrimex.cyvabex.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class SuperJsWebView_ViewBinding implements Unbinder {
  public SuperJsWebView target;

  @UiThread
  public SuperJsWebView_ViewBinding(SuperJsWebView target, View source) {
    this.target = target;

    target.loadingView = Utils.findOptionalViewAsType(source, R.id.loadingView, "field 'loadingView'", SuperLoadingView.class);
    // The failure-text field is bound to the tvDescription id, not an id matching its name.
    target.tvLoadFail = Utils.findOptionalViewAsType(source, R.id.tvDescription, "field 'tvLoadFail'", TextView.class);
    target.btnReload = Utils.findOptionalViewAsType(source, R.id.btnReload, "field 'btnReload'", Button.class);
  }

  @Override
  public void unbind() {
    SuperJsWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.tvLoadFail = null;
    target.btnReload = null;
  }
}
