/*
 * Looks up the toolbar view that ScanQRActivity requires and assigns it to the activity's field,
 * then clears that field on unbind.
 */
package com.zenrimex.cyvabex;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ScanQRActivity_ViewBinding implements Unbinder {
  private ScanQRActivity target;

  public ScanQRActivity_ViewBinding(ScanQRActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ScanQRActivity target = this.target;
    // A second unbind() throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
