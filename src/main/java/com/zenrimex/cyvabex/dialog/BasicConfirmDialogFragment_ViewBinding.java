/*
 * Connects the BasicConfirmDialogFragment's view fields and click handlers to the inflated layout,
 * and undoes both in unbind. The constructor finds each view through ButterKnife's required
 * lookups, which throw when an id is missing or the view has the wrong type. Three views get
 * debouncing click listeners that call onConfirm, onCancel and onBlankClick. The fields keep those
 * views so unbind can clear their listeners and the target's view fields.
 */
package com.zenrimex.cyvabex.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

public class BasicConfirmDialogFragment_ViewBinding implements Unbinder {
  public BasicConfirmDialogFragment target;

  /**
   * Kept only so unbind can remove the confirm, cancel and blank-area click listeners.
   */
  public View view1eb0;

  public View view1e6a;

  public View view1b11;

  @UiThread
  public BasicConfirmDialogFragment_ViewBinding(final BasicConfirmDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.view_dialog_root_ll, "field 'rootView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'lbConfirm' and method 'onConfirm'");
    target.lbConfirm = Utils.castView(view, R.id.tv_ok, "field 'lbConfirm'", ProgressLoadingButton.class);
    view1eb0 = view;
    // The debouncing listener ignores a second tap arriving before the first has been handled, so
    // one quick double tap does not run onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view1e6a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // The blank area only has a click method and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'onBlankClick'");
    view1b11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlankClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicConfirmDialogFragment target = this.target;
    // Calling unbind a second time throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.tvSummary = null;
    target.lbConfirm = null;
    target.tvCancel = null;

    // Clearing the listeners drops the views' references back to the fragment.
    view1eb0.setOnClickListener(null);
    view1eb0 = null;
    view1e6a.setOnClickListener(null);
    view1e6a = null;
    view1b11.setOnClickListener(null);
    view1b11 = null;
  }
}
