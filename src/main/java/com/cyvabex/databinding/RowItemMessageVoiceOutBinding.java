/*
 * Holds typed references to the root layout and the IMVoiceView of an outgoing voice message row,
 * set once by a subclass constructor.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMVoiceView;

public abstract class RowItemMessageVoiceOutBinding extends ViewDataBinding {
  @NonNull
  public final IMVoiceView content;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * Both views come from the subclass's mapped array: content from slot 9, and viewItem, the root,
   * from slot 0.
   */
  public RowItemMessageVoiceOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IMVoiceView content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
