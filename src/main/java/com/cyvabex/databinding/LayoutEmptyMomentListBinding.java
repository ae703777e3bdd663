package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_empty_moment_list (the empty moments list): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LayoutEmptyMomentListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvEmpty;

  /**
   * tvEmpty is final and set only here. The subclass passes the view found under R.id.tvEmpty,
   * which is slot 1 of its lookup.
   */
  public LayoutEmptyMomentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmpty = tvEmpty;
  }
}
