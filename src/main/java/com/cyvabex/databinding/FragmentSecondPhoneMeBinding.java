package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * Data binding of the layout fragment_second_phone_me: the header with the avatar, the number,
 * subscription and caller-id rows, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSecondPhoneMeBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View cvHeader;

  @NonNull
  public final View cvCyvaBexNumber;

  @NonNull
  public final View cvSubscription;

  @NonNull
  public final TextView tvCallerId;

  @NonNull
  public final TextView tvCyvaBexNumber;

  @NonNull
  public final TextView tvToPhone;

  /**
   * cvHeader, cvCyvaBexNumber and cvSubscription are typed as View, so only View members are
   * reachable on them. The order of the arguments must match the subclass's casts.
   */
  public FragmentSecondPhoneMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar,
      View cvHeader,
      View cvCyvaBexNumber,
      View cvSubscription,
      TextView tvCallerId,
      TextView tvCyvaBexNumber,
      TextView tvToPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.cvHeader = cvHeader;
    this.cvCyvaBexNumber = cvCyvaBexNumber;
    this.cvSubscription = cvSubscription;
    this.tvCallerId = tvCallerId;
    this.tvCyvaBexNumber = tvCyvaBexNumber;
    this.tvToPhone = tvToPhone;
  }
}
