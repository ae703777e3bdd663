/*
 * Binds GroupInfoActivity's views after its layout is inflated. The constructor assigns the
 * fragment container view to the target. It also makes the dismiss layout call target.dismiss()
 * through a debouncing click listener. unbind() detaches that listener and clears the target.
 */
package com.zenrimex.cyvabex.ui.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  private View viewDismiss;

  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'dismiss'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
