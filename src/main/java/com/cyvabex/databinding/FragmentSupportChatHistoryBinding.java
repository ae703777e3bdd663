/*
 * Abstract binding for the support chat history layout. It holds the root constraint layout, a
 * frame wrapping the recycler, the RecyclerView, the chat container and the toolbar. The generated
 * subclass supplies each view through the constructor, and the fields stay fixed for the binding's
 * lifetime.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.view.JTConstraintLayout;

public abstract class FragmentSupportChatHistoryBinding extends ViewDataBinding {
  @NonNull
  public final JTConstraintLayout clRoot;

  @NonNull
  public final FrameLayout flRclRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlChat;

  @NonNull
  public final Toolbar toolbar;

  public FragmentSupportChatHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, JTConstraintLayout clRoot, FrameLayout flRclRoot,
      RecyclerView recyclerView, LinearLayout rlChat, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.flRclRoot = flRclRoot;
    this.recyclerView = recyclerView;
    this.rlChat = rlChat;
    this.toolbar = toolbar;
  }
}
