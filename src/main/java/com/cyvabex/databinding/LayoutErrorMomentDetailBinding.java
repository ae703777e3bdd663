package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_error_moment_detail (a moment that failed to load): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LayoutErrorMomentDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTryAgain;

  /**
   * tvTryAgain is final and set only here, so it always refers to the view found when the binding
   * was built.
   */
  public LayoutErrorMomentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTryAgain = tvTryAgain;
  }
}
