package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Data binding of the layout fragment_support_find_friends: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportFindFriendsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setIsFindContact runs. Unboxing getIsFindContact() before then throws
   * NullPointerException, so callers must set it first or check for null.
   */
  @Nullable
  protected Boolean mIsFindContact;

  /**
   * The order recyclerView, refreshLayout, toolbar matches the subclass's slots 1 to 3.
   */
  public FragmentSupportFindFriendsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /** The layout variable isFindContact: the list is of the phone's contacts (else of Facebook friends). */
  public abstract void setIsFindContact(@Nullable Boolean isFindContact);

  @Nullable
  public Boolean getIsFindContact() {
    return mIsFindContact;
  }
}
