/*
 * Binds the bottom sheet container into the fragment and forwards clicks on the backdrop view to
 * onTouchOutside through a debouncing listener. unbind clears both and throws if called twice.
 */
package com.zenrimex.cyvabex.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FixBottomDialogFragment_ViewBinding implements Unbinder {
  public FixBottomDialogFragment target;

  public View rootView;

  @UiThread
  public FixBottomDialogFragment_ViewBinding(final FixBottomDialogFragment target, View source) {
    this.target = target;

    View view;
    target.childContainer = Utils.findRequiredViewAsType(source, R.id.view_dialog_root_view, "field 'childContainer'", InterceptKeyLinearLayout.class);
    // The backdrop view has no field on the fragment; it is kept here only so unbind can clear its
    // click listener.
    view = Utils.findRequiredView(source, R.id.rootView, "method 'onTouchOutside'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTouchOutside();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FixBottomDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.childContainer = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
