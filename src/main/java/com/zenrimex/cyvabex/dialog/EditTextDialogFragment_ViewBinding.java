/*
 * Binds the dialog's views into the fragment's public fields and wires the text field and both
 * buttons to the fragment's handler methods. It keeps its own references to those views so unbind
 * can detach the same listener objects. Each required lookup throws if the id is missing or the
 * view has the wrong type, with the quoted description in the message. unbind clears the
 * fragment's fields and listeners and works only once.
 */
package com.zenrimex.cyvabex.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.R;

public class EditTextDialogFragment_ViewBinding implements Unbinder {
  public EditTextDialogFragment target;

  public View etContentView;
  public TextWatcher etContentTextWatcher;
  public View lbOkView;
  public View tvCancelView;

  @UiThread
  public EditTextDialogFragment_ViewBinding(final EditTextDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    // The view is also stored in etContentView so unbind can remove this exact watcher instance.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onContextTextChanged'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    etContentView = view;
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
        // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing.
        target.onContextTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'lbOk' and method 'onEditTextOk'");
    // The tv_ok view must be a ProgressLoadingButton or castView throws.
    target.lbOk = Utils.castView(view, R.id.tv_ok, "field 'lbOk'", ProgressLoadingButton.class);
    lbOkView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onEditTextCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.tvSummary = null;
    target.etContent = null;
    target.lbOk = null;
    target.tvCancel = null;

    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    lbOkView.setOnClickListener(null);
    lbOkView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
