/*
 * Binds the dialog's tv_content view and forwards its clicks to onContent. unbind removes the
 * listener and clears both references, and calling it a second time throws.
 */
package com.zenrimex.cyvabex.conf.scheduled.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public final class TextDetailDialogFragment_ViewBinding implements Unbinder {
  public TextDetailDialogFragment target;

  public View tvContent;

  @UiThread
  public TextDetailDialogFragment_ViewBinding(final TextDetailDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent; the quoted text names the bound method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_content, "method 'onContent'");
    tvContent = view;
    // The debouncing listener ignores further clicks until the current click has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target shows that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvContent.setOnClickListener(null);
    tvContent = null;
  }
}
