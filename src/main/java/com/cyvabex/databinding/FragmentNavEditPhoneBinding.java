/*
 * Abstract data-binding base for the phone-editing screen. It exposes the update-phone container,
 * the toolbar, the phone number text, the subtitle and the update-phone text as final fields,
 * which a generated subclass sets once through the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.VectorCompatTextView;

public abstract class FragmentNavEditPhoneBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clUpdatePhone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VectorCompatTextView tvPhoneNumber;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvUpdatePhone;

  /**
   * Arguments are stored unchanged with no null checks, so the subclass must pass the views in
   * exactly this order.
   */
  public FragmentNavEditPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clUpdatePhone, Toolbar toolbar, VectorCompatTextView tvPhoneNumber,
      TextView tvSubTitle, TextView tvUpdatePhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clUpdatePhone = clUpdatePhone;
    this.toolbar = toolbar;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvSubTitle = tvSubTitle;
    this.tvUpdatePhone = tvUpdatePhone;
  }
}
