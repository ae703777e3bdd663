/*
 * Binds the layout's required RelativeLayout with id rl_root_view to the activity's mRootView
 * field on construction, and clears that field on unbind, which may only run once per binding.
 */
package com.zenrimex.cyvabex.conf;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfActivity_ViewBinding implements Unbinder {
  private ConfActivity target;

  public ConfActivity_ViewBinding(ConfActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConfActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
  }
}
