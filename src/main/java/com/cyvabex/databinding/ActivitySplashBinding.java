package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The splash: the ad's container, the skip countdown and the opening animation.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout adContainer;

  @NonNull
  public final android.widget.TextView countdownText;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  /**
   * Only the implementation builds this. The views arrive as bindings slots 1 to 3, in this order.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout adContainer,
      android.widget.TextView countdownText,
      com.airbnb.lottie.LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.countdownText = countdownText;
    this.animationView = animationView;
  }
}
