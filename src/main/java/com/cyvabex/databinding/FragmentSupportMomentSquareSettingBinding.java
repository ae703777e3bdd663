package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_support_moment_square_setting (the square settings page): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportMomentSquareSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llSetBackground;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat scLocation;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat scNotification;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Stores the four views in the order llSetBackground, scLocation, scNotification, toolbar. The
   * two SwitchCompat arguments share a type, so swapping them would still compile and silently
   * cross the location and notification switches.
   */
  public FragmentSupportMomentSquareSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llSetBackground,
      androidx.appcompat.widget.SwitchCompat scLocation,
      androidx.appcompat.widget.SwitchCompat scNotification,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSetBackground = llSetBackground;
    this.scLocation = scLocation;
    this.scNotification = scNotification;
    this.toolbar = toolbar;
  }
}
