/*
 * Declares the list, pull-to-refresh container and toolbar views, plus a bindable member count. A
 * concrete subclass passes the views in through the constructor and implements setMemberCount so
 * that a new count re-renders the screen.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityGroupMemberListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public int mMemberCount;

  public ActivityGroupMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public int getMemberCount() {
    return mMemberCount;
  }

  /**
   * Implementations must store the value and schedule a rebind. Writing mMemberCount directly
   * updates the field but does not refresh the title.
   */
  public abstract void setMemberCount(int memberCount);
}
