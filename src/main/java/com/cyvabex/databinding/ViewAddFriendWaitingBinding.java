/*
 * Declares the LottieAnimationView and the bindable nickname of an add-friend waiting view, and
 * leaves setNickName to a subclass that marks the name dirty and rebinds.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ViewAddFriendWaitingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Stays null until setNickName, or setVariable with BR.nickName, stores a value.
   */
  @Bindable
  public String mNickName;

  public ViewAddFriendWaitingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieView = lottieView;
  }

  public abstract void setNickName(@Nullable String nickName);
}
