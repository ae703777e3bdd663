/*
 * Holds non-null references to the six views of a screen that shows a chosen id; a subclass sets
 * them once through the constructor after the binding component, root and local field count go to
 * ViewDataBinding, and no bindable variables are declared.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavCyvabexIdSignUpSetIdBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChangeId;

  @NonNull
  public final ProgressLoadingButton tvContinue;

  @NonNull
  public final TextView tvCyvaBexId;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow field declaration order; the subclass supplies each one from its slot array.
   */
  public FragmentNavCyvabexIdSignUpSetIdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, TextView tvChangeId, ProgressLoadingButton tvContinue,
      TextView tvCyvaBexId, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvChangeId = tvChangeId;
    this.tvContinue = tvContinue;
    this.tvCyvaBexId = tvCyvaBexId;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }
}
