package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout stt_language_sheet (the speech language sheet): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class SttLanguageSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  /**
   * confirmButton and titleView are both TextViews, so swapping them in the constructor still
   * compiles.
   */
  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final android.widget.LinearLayout languageContainer;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * The parameter order matches the fields. Only the two TextViews can be swapped unnoticed by the
   * compiler.
   */
  public SttLanguageSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView closeButton,
      android.widget.TextView confirmButton,
      android.view.View divider,
      android.widget.LinearLayout languageContainer,
      android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.languageContainer = languageContainer;
    this.titleView = titleView;
  }
}
