package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Data binding of the layout fragment_support_notification_guide: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportNotificationGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatImageView guideImageBottom;

  @NonNull
  public final AppCompatImageView guideImageTop;

  /**
   * This field and settingsStepView are typed as plain View, so the layout may use any view class
   * for them.
   */
  @NonNull
  public final View settingsHintView;

  @NonNull
  public final View settingsStepView;

  @NonNull
  public final AppCompatImageView stepIconImage;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the eight views as given. Several arguments share a type (two AppCompatTextView, three
   * AppCompatImageView, two View), so a positional swap still compiles. The subclass must pass
   * slots 1 to 8 in exactly this order.
   */
  public FragmentSupportNotificationGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionButton, AppCompatTextView descriptionText, AppCompatImageView guideImageBottom, AppCompatImageView guideImageTop, View settingsHintView, View settingsStepView, AppCompatImageView stepIconImage, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.guideImageBottom = guideImageBottom;
    this.guideImageTop = guideImageTop;
    this.settingsHintView = settingsHintView;
    this.settingsStepView = settingsStepView;
    this.stepIconImage = stepIconImage;
    this.toolbar = toolbar;
  }
}
