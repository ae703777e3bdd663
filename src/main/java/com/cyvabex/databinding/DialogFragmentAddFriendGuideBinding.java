package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout dialog_fragment_add_friend_guide (the add-friend guide): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class DialogFragmentAddFriendGuideBinding extends ViewDataBinding {
  /**
   * Every field is final and set once in the constructor, so the binding never swaps a view after
   * inflation.
   */
  @NonNull
  public final android.widget.ImageView ivAddFriend;

  @NonNull
  public final android.view.ViewGroup layoutContent;

  @NonNull
  public final android.view.ViewGroup layoutTexts;

  @NonNull
  public final android.view.ViewGroup radiusContainer;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.view.View topBar;

  @NonNull
  public final android.widget.TextView tvDescribe;

  @NonNull
  public final android.widget.TextView tvNext;

  @NonNull
  public final android.widget.TextView tvTip1;

  @NonNull
  public final android.widget.TextView tvTip2;

  /**
   * Argument order must match the subclass's casts of bindings[1] to bindings[10]. Swapping two
   * same-typed arguments, such as the four TextViews, still compiles but binds the wrong views.
   */
  public DialogFragmentAddFriendGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAddFriend,
      android.view.ViewGroup layoutContent,
      android.view.ViewGroup layoutTexts,
      android.view.ViewGroup radiusContainer,
      com.google.android.material.tabs.TabLayout tabLayout,
      android.view.View topBar,
      android.widget.TextView tvDescribe,
      android.widget.TextView tvNext,
      android.widget.TextView tvTip1,
      android.widget.TextView tvTip2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddFriend = ivAddFriend;
    this.layoutContent = layoutContent;
    this.layoutTexts = layoutTexts;
    this.radiusContainer = radiusContainer;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tvDescribe = tvDescribe;
    this.tvNext = tvNext;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }
}
