package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_out_info_header: the bound name and number, as the data-binding compiler writes the base class.
 */
public abstract class LayoutOutInfoHeaderBinding extends ViewDataBinding {
  /**
   * Read by getDisplayName. It stays null until a value is stored, because the constructor never
   * sets it.
   */
  @Bindable
  protected String mDisplayName;

  /**
   * Read by getPhone. It is null until a value is stored.
   */
  @Bindable
  protected String mPhone;

  public LayoutOutInfoHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDisplayName(@Nullable String displayName);

  @Nullable
  public String getDisplayName() {
    return mDisplayName;
  }

  public abstract void setPhone(@Nullable String phone);

  @Nullable
  public String getPhone() {
    return mPhone;
  }
}
