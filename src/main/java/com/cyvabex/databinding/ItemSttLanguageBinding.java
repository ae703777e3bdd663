package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout item_stt_language (a speech language row): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class ItemSttLanguageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView nameView;

  @NonNull
  public final android.widget.CompoundButton radioButton;

  @NonNull
  public final android.widget.TextView statusView;

  /**
   * nameView and statusView are both TextViews, so swapping them still compiles. radioButton
   * accepts any CompoundButton, not only a RadioButton.
   */
  public ItemSttLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView nameView,
      android.widget.CompoundButton radioButton,
      android.widget.TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.radioButton = radioButton;
    this.statusView = statusView;
  }
}
