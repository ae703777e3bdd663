package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout header_second_phone_sms: the header text, as the data-binding compiler writes the base class.
 */
public abstract class HeaderSecondPhoneSmsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSmsHeader;

  public HeaderSecondPhoneSmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSmsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSmsHeader = tvSmsHeader;
  }
}
