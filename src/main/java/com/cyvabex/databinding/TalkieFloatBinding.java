package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout talkie_float (the walkie-talkie float window): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class TalkieFloatBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View avatarRing;

  @NonNull
  public final com.zenrimex.cyvabex.view.AvatarView avatarView;

  @NonNull
  public final android.view.View cancelButton;

  @NonNull
  public final android.widget.ImageView collapseIcon;

  @NonNull
  public final android.view.View confirmButton;

  @NonNull
  public final android.view.View detailButton;

  @NonNull
  public final android.widget.TextView durationView;

  @NonNull
  public final android.widget.ImageView modeButton;

  @NonNull
  public final android.view.View moreButton;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.view.View panelMask;

  /**
   * This is typed as plain View, so any progress call needs a cast.
   */
  @NonNull
  public final android.view.View progressBar;

  @NonNull
  public final android.widget.ImageView statusIcon;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView talkButton;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView waveView;

  /**
   * There are sixteen views, matching the Impl's slots 1 to 16. Many share View, ImageView or
   * TextView, so a swapped argument still compiles and only fails or misbehaves at run time.
   */
  public TalkieFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View avatarRing,
      com.zenrimex.cyvabex.view.AvatarView avatarView,
      android.view.View cancelButton,
      android.widget.ImageView collapseIcon,
      android.view.View confirmButton,
      android.view.View detailButton,
      android.widget.TextView durationView,
      android.widget.ImageView modeButton,
      android.view.View moreButton,
      android.widget.TextView nameText,
      android.view.View panelMask,
      android.view.View progressBar,
      android.widget.ImageView statusIcon,
      android.widget.TextView statusText,
      androidx.appcompat.widget.AppCompatImageView talkButton,
      com.airbnb.lottie.LottieAnimationView waveView) {
    // The Impl passes 0 observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarRing = avatarRing;
    this.avatarView = avatarView;
    this.cancelButton = cancelButton;
    this.collapseIcon = collapseIcon;
    this.confirmButton = confirmButton;
    this.detailButton = detailButton;
    this.durationView = durationView;
    this.modeButton = modeButton;
    this.moreButton = moreButton;
    this.nameText = nameText;
    this.panelMask = panelMask;
    this.progressBar = progressBar;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.talkButton = talkButton;
    this.waveView = waveView;
  }
}
