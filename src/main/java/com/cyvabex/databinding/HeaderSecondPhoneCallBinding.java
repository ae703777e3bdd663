package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout header_second_phone_call: its root only, as the data-binding compiler writes the base class.
 */
public abstract class HeaderSecondPhoneCallBinding extends ViewDataBinding {
  /**
   * The root is the only view, so there are no fields to set.
   */
  public HeaderSecondPhoneCallBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
