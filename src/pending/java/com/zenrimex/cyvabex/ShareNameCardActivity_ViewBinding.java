/*
 * Binds the container field and routes clicks on the dismiss area to dismiss; unbind clears the
 * field and removes the listener.
 */
package com.zenrimex.cyvabex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ShareNameCardActivity_ViewBinding implements Unbinder {
  private ShareNameCardActivity target;

  private View dismissView;

  public ShareNameCardActivity_ViewBinding(final ShareNameCardActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    View view;
    view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'dismiss'");
    dismissView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start the
    // exit animation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    ShareNameCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    // Removing the listener stops later clicks from reaching the unbound activity.
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
