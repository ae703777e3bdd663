/*
 * Holds non-null references to the six views of a layout (an avatar, a root constraint layout, a
 * recycler list, a toolbar and two text views), stored once by the constructor after the binding
 * component, root and local field count pass to ViewDataBinding; no bindable variables are
 * declared.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.view.AvatarView;

public abstract class FragmentNavOutChatBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCustomSummary;

  @NonNull
  public final AppCompatTextView tvCustomTitle;

  public FragmentNavOutChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatar, ConstraintLayout clRoot, RecyclerView recyclerView, Toolbar toolbar,
      AppCompatTextView tvCustomSummary, AppCompatTextView tvCustomTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.clRoot = clRoot;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvCustomSummary = tvCustomSummary;
    this.tvCustomTitle = tvCustomTitle;
  }
}
