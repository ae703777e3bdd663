package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * Data binding of the layout fragment_friend_request_details: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentFriendRequestDetailsBinding extends ViewDataBinding {
  @NonNull
  public final VectorCompatTextView actionButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Argument order (action button, list, toolbar) must match the subclass's casts of slots 1 to 3.
   * The toolbar here is the appcompat widget.
   */
  public FragmentFriendRequestDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VectorCompatTextView actionButton, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
