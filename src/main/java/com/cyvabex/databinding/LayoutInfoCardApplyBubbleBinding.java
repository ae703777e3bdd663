package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_info_card_apply_bubble (a friend request's message bubble): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class LayoutInfoCardApplyBubbleBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvAddBy;

  /**
   * Both views are final and set only here. The parameters run recyclerView first and tvAddBy
   * second.
   */
  public LayoutInfoCardApplyBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView tvAddBy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvAddBy = tvAddBy;
  }
}
