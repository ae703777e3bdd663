package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout live_location_support_fragment (the live location map, its panel and buttons): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LiveLocationSupportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabMyLocation;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabShare;

  @NonNull
  public final android.widget.ImageView ivLocation;

  @NonNull
  public final androidx.appcompat.widget.Toolbar jtToolbar;

  @NonNull
  public final com.sothree.slidinguppanel.SlidingUpPanelLayout panel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rightPanel;

  /**
   * All seven views are final and set only here. The parameter order must match the slot order the
   * subclass passes.
   */
  public LiveLocationSupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton fabMyLocation,
      com.google.android.material.floatingactionbutton.FloatingActionButton fabShare,
      android.widget.ImageView ivLocation,
      androidx.appcompat.widget.Toolbar jtToolbar,
      com.sothree.slidinguppanel.SlidingUpPanelLayout panel,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.constraintlayout.widget.ConstraintLayout rightPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabMyLocation = fabMyLocation;
    this.fabShare = fabShare;
    this.ivLocation = ivLocation;
    this.jtToolbar = jtToolbar;
    this.panel = panel;
    this.recyclerView = recyclerView;
    this.rightPanel = rightPanel;
  }

  /**
   * The view must be the root of live_location_support_fragment. The cast holds only if the lookup
   * returns this layout's binding.
   */
  @NonNull
  public static LiveLocationSupportFragmentBinding bind(@NonNull View view) {
    // Uses the default binding component, so the result matches what the rest of the app gets from
    // DataBindingUtil.
    return (LiveLocationSupportFragmentBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.cyvabex.R.layout.live_location_support_fragment);
  }
}
