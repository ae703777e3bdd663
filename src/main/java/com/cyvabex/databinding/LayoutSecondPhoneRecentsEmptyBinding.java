package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_second_phone_recents_empty: the empty recents text, as the data-binding compiler writes the base class.
 */
public abstract class LayoutSecondPhoneRecentsEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEmpty;

  /**
   * tvEmpty is final and set only here, so it always refers to the view found when the binding was
   * built.
   */
  public LayoutSecondPhoneRecentsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmpty = tvEmpty;
  }
}
