package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Data binding of the layout fragment_second_phone_me (SecondPhoneMeFragment): the user's avatar, the
 * three cards it opens pages from (caller ID, second number, call minutes) and their texts, as the
 * data-binding compiler writes the base class.
 */
public abstract class FragmentSecondPhoneMeBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final MaterialCardView cvCyvaBexNumber;

  @NonNull
  public final MaterialCardView cvHeader;

  @NonNull
  public final MaterialCardView cvSubscription;

  @NonNull
  public final TextView tvCallerId;

  @NonNull
  public final TextView tvCyvaBexNumber;

  @NonNull
  public final TextView tvToPhone;

  public FragmentSecondPhoneMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, MaterialCardView cvCyvaBexNumber, MaterialCardView cvHeader,
      MaterialCardView cvSubscription, TextView tvCallerId, TextView tvCyvaBexNumber,
      TextView tvToPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cvCyvaBexNumber = cvCyvaBexNumber;
    this.cvHeader = cvHeader;
    this.cvSubscription = cvSubscription;
    this.tvCallerId = tvCallerId;
    this.tvCyvaBexNumber = tvCyvaBexNumber;
    this.tvToPhone = tvToPhone;
  }
}
