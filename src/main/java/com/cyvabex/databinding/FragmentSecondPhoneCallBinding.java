package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding of the layout fragment_second_phone_call: the recents list and the start-call button, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSecondPhoneCallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStartCall;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * ivStartCall comes before recyclerView. The subclass must pass them in that order.
   */
  public FragmentSecondPhoneCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStartCall,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStartCall = ivStartCall;
    this.recyclerView = recyclerView;
  }
}
