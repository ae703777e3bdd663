package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout dialog_fragment_text_detail (a conference's text in full): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class DialogFragmentTextDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * tvContent comes from slot 1 of the subclass's bindings. The base only stores it and never
   * changes it.
   */
  public DialogFragmentTextDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }
}
