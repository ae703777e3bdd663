package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_support_chat (the chat screen): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportChatBinding extends ViewDataBinding {
  @NonNull
  public final com.zenrimex.cyvabex.view.AvatarView avatar;

  @NonNull
  public final com.zenrimex.cyvabex.im.BottomActionPanel bottomActionPanel;

  @NonNull
  public final com.zenrimex.cyvabex.view.JTConstraintLayout clRoot;

  /**
   * This is the binding of an included layout, not a View. Its own views are reached through it.
   */
  @NonNull
  public final com.cyvabex.databinding.PartialGroupChatNotificationBinding confNotification;

  @NonNull
  public final android.widget.FrameLayout flRclRoot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout rlChat;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final com.zenrimex.cyvabex.view.JTNameTextView tvCustomTitle;

  /**
   * Assigned by position. Each parameter has a distinct type, so a swapped argument fails to
   * compile. A caller casting from a slot array only fails at run time, with ClassCastException.
   */
  public FragmentSupportChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenrimex.cyvabex.view.AvatarView avatar,
      com.zenrimex.cyvabex.im.BottomActionPanel bottomActionPanel,
      com.zenrimex.cyvabex.view.JTConstraintLayout clRoot,
      com.cyvabex.databinding.PartialGroupChatNotificationBinding confNotification,
      android.widget.FrameLayout flRclRoot,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.LinearLayout rlChat,
      androidx.appcompat.widget.Toolbar toolbar,
      com.zenrimex.cyvabex.view.JTNameTextView tvCustomTitle) {
    // _localFieldCount sizes the base class's table of watched observables. It does not count the
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.bottomActionPanel = bottomActionPanel;
    this.clRoot = clRoot;
    this.confNotification = confNotification;
    this.flRclRoot = flRclRoot;
    this.recyclerView = recyclerView;
    this.rlChat = rlChat;
    this.toolbar = toolbar;
    this.tvCustomTitle = tvCustomTitle;
  }
}
