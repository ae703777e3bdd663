package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the part partial_group_chat_notification, the conference notice at the top of a
 * group chat; the chat reaches it through its own binding.
 */
public final class PartialGroupChatNotificationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private PartialGroupChatNotificationBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialGroupChatNotificationBinding bind(@NonNull View rootView) {
    return new PartialGroupChatNotificationBinding(rootView);
  }
}
