package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_empty_second_phone_sms: its root only, as the data-binding compiler writes the base class.
 */
public abstract class LayoutEmptySecondPhoneSmsBinding extends ViewDataBinding {
  /**
   * The layout has no views with ids, so only the component, root and field count are forwarded.
   */
  public LayoutEmptySecondPhoneSmsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
