package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of include_item_chat_reply_in, the quoted message a chat row shows above its
 * content; the row holds it as a contained binding.
 */
public abstract class IncludeItemChatReplyInBinding extends ViewDataBinding {

  /**
   * There are no view fields; subclasses pass the root and their count of observed fields straight
   * through.
   */
  protected IncludeItemChatReplyInBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
