package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout im_location_preview_support_fragment (a shared location: its name, address and buttons): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class ImLocationPreviewSupportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton btnCompass;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton btnLocate;

  @NonNull
  public final android.view.ViewGroup layoutBottomSheet;

  @NonNull
  public final android.view.ViewGroup layoutContent;

  @NonNull
  public final android.view.ViewGroup layoutNavigation;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvAddress;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The views arrive in the order the subclass reads its slots, 1 through 8. Both buttons share a
   * type, as do the three ViewGroups and the two TextViews, so a swap here still compiles but
   * wires the wrong view.
   */
  public ImLocationPreviewSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton btnCompass,
      com.google.android.material.floatingactionbutton.FloatingActionButton btnLocate,
      android.view.ViewGroup layoutBottomSheet,
      android.view.ViewGroup layoutContent,
      android.view.ViewGroup layoutNavigation,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView tvAddress,
      android.widget.TextView tvName) {
    // _localFieldCount sizes the base's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCompass = btnCompass;
    this.btnLocate = btnLocate;
    this.layoutBottomSheet = layoutBottomSheet;
    this.layoutContent = layoutContent;
    this.layoutNavigation = layoutNavigation;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }
}
