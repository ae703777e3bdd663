/*
 * Exposes the two views of a video row, an IMVideoLayout and the root constraint layout. The
 * constructor passes the binding component, root and field count to ViewDataBinding, then stores
 * both.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.im.view.IMVideoLayout;

public abstract class RowItemMessageVideoInBinding extends ViewDataBinding {
  @NonNull
  public final IMVideoLayout content;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageVideoInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IMVideoLayout content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
