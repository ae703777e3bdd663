/*
 * Holds non-null references to three views of a row layout: a LinearLayout container, an
 * EmojiTextView summary and the root ConstraintLayout. A generated subclass locates these views
 * and passes them in, and the constructor stores them after giving the root to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

public abstract class RowItemMessageChatHistoryInBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final EmojiTextView tvChatHistorySummary;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageChatHistoryInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout content, EmojiTextView tvChatHistorySummary,
      ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.tvChatHistorySummary = tvChatHistorySummary;
    this.viewItem = viewItem;
  }
}
