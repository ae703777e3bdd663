/*
 * Holds non-null references to the views of an id-picking layout, plus the bindable flag
 * mIsNotRegister that a subclass reads while binding. The constructor stores the views the
 * subclass resolves, after passing the binding component, root and local field count to
 * ViewDataBinding. The flag is changed through the abstract setIsNotRegister, so the subclass can
 * mark it dirty and schedule a rebind.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavCyvabexIdSignUpPickIdBinding extends ViewDataBinding {
  /**
   * Written by setIsNotRegister; assigning the field directly sets no dirty bit and requests no
   * rebind.
   */
  @Bindable
  public boolean mIsNotRegister;

  @NonNull
  public final EditText etCyvaBexId;

  @NonNull
  public final JTProgressBar pbLoading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressLoadingButton tvContinue;

  @NonNull
  public final TextView tvIdState;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  public FragmentNavCyvabexIdSignUpPickIdBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etCyvaBexId, JTProgressBar pbLoading, Toolbar toolbar,
      ProgressLoadingButton tvContinue, TextView tvIdState, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCyvaBexId = etCyvaBexId;
    this.pbLoading = pbLoading;
    this.toolbar = toolbar;
    this.tvContinue = tvContinue;
    this.tvIdState = tvIdState;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setIsNotRegister(boolean isNotRegister);
}
