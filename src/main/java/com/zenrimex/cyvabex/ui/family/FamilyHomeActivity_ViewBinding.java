/*
 * Binds FamilyHomeActivity's toolbar field to the view in its layout and clears it on unbind.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FamilyHomeActivity_ViewBinding implements Unbinder {
  public FamilyHomeActivity target;

  @UiThread
  public FamilyHomeActivity_ViewBinding(FamilyHomeActivity target, View source) {
    this.target = target;

    // Throws if the layout has no toolbar view of that type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyHomeActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
