package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout stt_download_dialog (the speech model download dialog): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class SttDownloadDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView featureView;

  /**
   * This is typed only as View, so it offers nothing row-specific without a cast.
   */
  @NonNull
  public final android.view.View languageRow;

  @NonNull
  public final android.widget.TextView languageView;

  @NonNull
  public final android.widget.TextView sizeView;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * Views must be passed in exactly this order. Four of them are TextViews, so a swapped argument
   * still compiles and only shows at run time.
   */
  public SttDownloadDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView featureView,
      android.view.View languageRow,
      android.widget.TextView languageView,
      android.widget.TextView sizeView,
      android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureView = featureView;
    this.languageRow = languageRow;
    this.languageView = languageView;
    this.sizeView = sizeView;
    this.titleView = titleView;
  }
}
