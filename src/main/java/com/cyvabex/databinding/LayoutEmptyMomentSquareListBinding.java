package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_empty_moment_square_list (the empty square list): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LayoutEmptyMomentSquareListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvEmpty;

  /**
   * tvEmpty is final and set only here, so it always refers to the view found when the binding was
   * built.
   */
  public LayoutEmptyMomentSquareListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmpty = tvEmpty;
  }
}
