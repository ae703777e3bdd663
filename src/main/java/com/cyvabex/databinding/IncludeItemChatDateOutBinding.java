package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the row part include_item_chat_date_out, included in the chat rows; the rows reach its
 * views through their own bindings.
 */
public final class IncludeItemChatDateOutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private IncludeItemChatDateOutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Wraps the given view without any lookup, so it cannot fail on a missing id, and any view is
   * accepted.
   */
  @NonNull
  public static IncludeItemChatDateOutBinding bind(@NonNull View rootView) {
    return new IncludeItemChatDateOutBinding(rootView);
  }
}
