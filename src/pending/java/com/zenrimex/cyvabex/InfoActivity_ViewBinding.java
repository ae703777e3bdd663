/*
 * Binds InfoActivity's views for Butter Knife. The constructor stores the fragment container in
 * target.container and routes clicks on the dismiss layout to target.dismiss(). unbind undoes
 * both. A missing view id makes the constructor throw.
 */
package com.zenrimex.cyvabex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View viewDismiss;

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'dismiss'");
    viewDismiss = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a double tap cannot run dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
