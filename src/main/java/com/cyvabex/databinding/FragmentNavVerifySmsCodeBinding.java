/*
 * Declares the SMS verification layout's views as final fields, along with two bound values, state
 * and isSecondaryPage, that a concrete binding applies to them. The constructor only stores the
 * views it is given. Subclasses implement setState and setIsSecondaryPage to store the value and
 * schedule a rebind.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavVerifySmsCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSmsCode;

  @NonNull
  public final EditText etSmsCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotReceive;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final ProgressLoadingButton tvResend;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressLoadingButton tvVerify;

  /**
   * Set these through setState and setIsSecondaryPage rather than directly, because only the
   * setters mark the binding dirty so the views refresh.
   */
  @Bindable
  public int mState;

  @Bindable
  public boolean mIsSecondaryPage;

  public FragmentNavVerifySmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSmsCode, EditText etSmsCode, Toolbar toolbar, TextView tvNotReceive,
      TextView tvPhoneNumber, ProgressLoadingButton tvResend, TextView tvSubTitle, TextView tvTitle,
      ProgressLoadingButton tvVerify) {
    // _localFieldCount goes straight to the base class as the number of observed slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSmsCode = clSmsCode;
    this.etSmsCode = etSmsCode;
    this.toolbar = toolbar;
    this.tvNotReceive = tvNotReceive;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvResend = tvResend;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvVerify = tvVerify;
  }

  public abstract void setState(int state);

  public abstract void setIsSecondaryPage(boolean isSecondaryPage);
}
