package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_single_fragment: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LayoutSingleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * fragmentContainer is final and set only here, so it always refers to the view found when the
   * binding was built.
   */
  public LayoutSingleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
