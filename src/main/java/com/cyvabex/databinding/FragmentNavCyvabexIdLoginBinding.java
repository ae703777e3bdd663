/*
 * Holds typed, non-null references to the eight views of an id-and-password login layout, so
 * callers reach them without lookups. A subclass resolves each view and passes it to the
 * constructor, which stores it in a final field after handing the binding component, root and
 * local field count to ViewDataBinding. No bindable variables are declared, so all binding
 * behavior lives in the subclass.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavCyvabexIdLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCyvaBexId;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ProgressLoadingButton plbForgotPassword;

  @NonNull
  public final ProgressLoadingButton plbLogin;

  @NonNull
  public final TextInputLayout tilPasswordContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToPhoneLogin;

  /**
   * Arguments must arrive in this order; the subclass casts each one from its slot array before
   * calling here.
   */
  public FragmentNavCyvabexIdLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etCyvaBexId, EditText etPassword,
      ProgressLoadingButton plbForgotPassword, ProgressLoadingButton plbLogin,
      TextInputLayout tilPasswordContainer, Toolbar toolbar, TextView tvTitle,
      TextView tvToPhoneLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCyvaBexId = etCyvaBexId;
    this.etPassword = etPassword;
    this.plbForgotPassword = plbForgotPassword;
    this.plbLogin = plbLogin;
    this.tilPasswordContainer = tilPasswordContainer;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvToPhoneLogin = tvToPhoneLogin;
  }
}
