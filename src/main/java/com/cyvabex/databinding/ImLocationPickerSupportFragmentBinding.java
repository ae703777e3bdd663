package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout im_location_picker_support_fragment (the location picker: its sheet and buttons): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class ImLocationPickerSupportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.view.ViewGroup bottomSheet;

  @NonNull
  public final android.view.ViewGroup computeFakeLocationTipLayout;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabCurrentArrow;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabCurrentLocation;

  @NonNull
  public final android.view.View sheetAnchor;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * The arguments are in field order. The two ViewGroups and the two buttons share a type, so a
   * swap would compile and bind the wrong view.
   */
  public ImLocationPickerSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.ViewGroup bottomSheet,
      android.view.ViewGroup computeFakeLocationTipLayout,
      com.google.android.material.floatingactionbutton.FloatingActionButton fabCurrentArrow,
      com.google.android.material.floatingactionbutton.FloatingActionButton fabCurrentLocation,
      android.view.View sheetAnchor,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.computeFakeLocationTipLayout = computeFakeLocationTipLayout;
    this.fabCurrentArrow = fabCurrentArrow;
    this.fabCurrentLocation = fabCurrentLocation;
    this.sheetAnchor = sheetAnchor;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ImLocationPickerSupportFragmentBinding bind(@NonNull View view) {
    // Uses the default DataBindingComponent. The view must be the root of
    // im_location_picker_support_fragment for the returned binding to cast to this class.
    return (ImLocationPickerSupportFragmentBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.cyvabex.R.layout.im_location_picker_support_fragment);
  }
}
