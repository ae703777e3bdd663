/*
 * Abstract data-binding base for a change-password screen. It holds the old, new and confirm
 * password fields with their input containers, a condition area with a title and length,
 * lowercase, uppercase and number texts, a forgot-password button, a continue button and the
 * toolbar. A generated subclass maps these views from the inflated layout and passes them to the
 * constructor, after which the fields never change.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llCondition;

  @NonNull
  public final ProgressLoadingButton plbForgotPassword;

  @NonNull
  public final TextInputLayout tilConfirmPasswordContainer;

  @NonNull
  public final TextInputLayout tilOldPasswordContainer;

  @NonNull
  public final TextInputLayout tilPasswordContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VectorCompatTextView tvConditionLength;

  @NonNull
  public final VectorCompatTextView tvConditionLowerCaseLetter;

  @NonNull
  public final VectorCompatTextView tvConditionNumber;

  @NonNull
  public final TextView tvConditionTitle;

  @NonNull
  public final VectorCompatTextView tvConditionUpperCaseLetter;

  /**
   * The field is declared as ProgressLoadingButton, so callers get the button type whatever the
   * prefix suggests.
   */
  @NonNull
  public final ProgressLoadingButton tvContinue;

  /**
   * Parameters follow the fields' alphabetical order and are stored unchanged. Several share a
   * type (three EditText, three TextInputLayout, four VectorCompatTextView), so swapping two of
   * them still compiles but binds the wrong view.
   */
  public FragmentNavChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etConfirmPassword, EditText etOldPassword,
      EditText etPassword, LinearLayout llCondition, ProgressLoadingButton plbForgotPassword,
      TextInputLayout tilConfirmPasswordContainer, TextInputLayout tilOldPasswordContainer,
      TextInputLayout tilPasswordContainer, Toolbar toolbar,
      VectorCompatTextView tvConditionLength, VectorCompatTextView tvConditionLowerCaseLetter,
      VectorCompatTextView tvConditionNumber, TextView tvConditionTitle,
      VectorCompatTextView tvConditionUpperCaseLetter, ProgressLoadingButton tvContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfirmPassword = etConfirmPassword;
    this.etOldPassword = etOldPassword;
    this.etPassword = etPassword;
    this.llCondition = llCondition;
    this.plbForgotPassword = plbForgotPassword;
    this.tilConfirmPasswordContainer = tilConfirmPasswordContainer;
    this.tilOldPasswordContainer = tilOldPasswordContainer;
    this.tilPasswordContainer = tilPasswordContainer;
    this.toolbar = toolbar;
    this.tvConditionLength = tvConditionLength;
    this.tvConditionLowerCaseLetter = tvConditionLowerCaseLetter;
    this.tvConditionNumber = tvConditionNumber;
    this.tvConditionTitle = tvConditionTitle;
    this.tvConditionUpperCaseLetter = tvConditionUpperCaseLetter;
    this.tvContinue = tvContinue;
  }
}
