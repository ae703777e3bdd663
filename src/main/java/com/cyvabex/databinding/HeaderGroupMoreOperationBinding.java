package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout header_group_more_operation (the group card's header): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class HeaderGroupMoreOperationBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View ivShare;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * The arguments come in slot order, ivShare then tvName. Swapping them would assign the wrong
   * views.
   */
  public HeaderGroupMoreOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View ivShare,
      android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShare = ivShare;
    this.tvName = tvName;
  }
}
