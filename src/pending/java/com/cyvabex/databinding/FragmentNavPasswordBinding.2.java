/*
 * Declares the view fields of a password page layout for data binding: two password edits with
 * their TextInputLayout containers, a LinearLayout, four condition texts for length, lowercase,
 * uppercase and number, two titles, a toolbar and a ProgressLoadingButton. It has no bindable
 * variables; a subclass supplies the views through the constructor, which forwards the component,
 * root and local field count to ViewDataBinding.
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

public abstract class FragmentNavPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llCondition;

  @NonNull
  public final TextInputLayout tilConfirmPasswordContainer;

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
   * tvContinue is a ProgressLoadingButton despite its tv prefix, so code using it must go through
   * the button type.
   */
  @NonNull
  public final ProgressLoadingButton tvContinue;

  @NonNull
  public final TextView tvTitle;

  /**
   * The thirteen views arrive already resolved and ordered alphabetically by field name, so a
   * caller must pass them in exactly this order; each is stored unchanged in a final field.
   */
  public FragmentNavPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etConfirmPassword, EditText etPassword, LinearLayout llCondition,
      TextInputLayout tilConfirmPasswordContainer, TextInputLayout tilPasswordContainer,
      Toolbar toolbar, VectorCompatTextView tvConditionLength,
      VectorCompatTextView tvConditionLowerCaseLetter, VectorCompatTextView tvConditionNumber,
      TextView tvConditionTitle, VectorCompatTextView tvConditionUpperCaseLetter,
      ProgressLoadingButton tvContinue, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etConfirmPassword = etConfirmPassword;
    this.etPassword = etPassword;
    this.llCondition = llCondition;
    this.tilConfirmPasswordContainer = tilConfirmPasswordContainer;
    this.tilPasswordContainer = tilPasswordContainer;
    this.toolbar = toolbar;
    this.tvConditionLength = tvConditionLength;
    this.tvConditionLowerCaseLetter = tvConditionLowerCaseLetter;
    this.tvConditionNumber = tvConditionNumber;
    this.tvConditionTitle = tvConditionTitle;
    this.tvConditionUpperCaseLetter = tvConditionUpperCaseLetter;
    this.tvContinue = tvContinue;
    this.tvTitle = tvTitle;
  }
}
