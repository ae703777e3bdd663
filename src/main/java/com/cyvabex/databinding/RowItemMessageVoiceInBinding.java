/*
 * Holds typed references to the four views of an incoming voice message row, which a subclass
 * takes from its mapped view array and passes to the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMProgressView;
import com.zenrimex.cyvabex.im.view.IMVoiceView;

public abstract class RowItemMessageVoiceInBinding extends ViewDataBinding {
  @NonNull
  public final IMVoiceView content;

  @NonNull
  public final ImageView ivDotUnread;

  @NonNull
  public final IMProgressView progressView;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields to
   * track; the Impl subclass passes 0.
   */
  public RowItemMessageVoiceInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IMVoiceView content, ImageView ivDotUnread, IMProgressView progressView,
      ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivDotUnread = ivDotUnread;
    this.progressView = progressView;
    this.viewItem = viewItem;
  }
}
