/*
 * Holds the views of a phone-number login screen: password and phone inputs, a password container,
 * login and forgot-password loading buttons, a toolbar, a country-code label and a title. A
 * subclass supplies the found views through the constructor, which passes the binding component,
 * root and observed-field count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.PhoneNumberEditText;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavPhoneLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPassword;
  @NonNull
  public final PhoneNumberEditText etPhoneNumber;
  @NonNull
  public final ProgressLoadingButton plbForgotPassword;
  @NonNull
  public final ProgressLoadingButton plbLogin;
  @NonNull
  public final TextInputLayout tilPasswordContainer;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvCountryCode;
  @NonNull
  public final TextView tvTitle;

  public FragmentNavPhoneLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPassword, PhoneNumberEditText etPhoneNumber,
      ProgressLoadingButton plbForgotPassword, ProgressLoadingButton plbLogin,
      TextInputLayout tilPasswordContainer, Toolbar toolbar, TextView tvCountryCode,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.plbForgotPassword = plbForgotPassword;
    this.plbLogin = plbLogin;
    this.tilPasswordContainer = tilPasswordContainer;
    this.toolbar = toolbar;
    this.tvCountryCode = tvCountryCode;
    this.tvTitle = tvTitle;
  }
}
