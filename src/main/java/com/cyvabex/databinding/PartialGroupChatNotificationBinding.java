package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

/**
 * View binding of the part partial_group_chat_notification, the conference notice at the top of a
 * group chat; the chat reaches it through its own binding.
 */
public final class PartialGroupChatNotificationBinding implements ViewBinding {
  /**
   * This is kept only for getRoot.
   */
  @NonNull
  private final View rootView;

  /** The notice's title: the conference's state and its participant count. */
  @NonNull
  public final VectorCompatTextView tvTitle;

  private PartialGroupChatNotificationBinding(@NonNull View rootView, @NonNull VectorCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This takes a view that is already inflated. tv_title is searched for under it, and the root
   * itself is checked too.
   */
  @NonNull
  public static PartialGroupChatNotificationBinding bind(@NonNull View rootView) {
    // The looked-up view goes straight into the field without a check.
    return new PartialGroupChatNotificationBinding(rootView, rootView.findViewById(R.id.tv_title));
  }
}
