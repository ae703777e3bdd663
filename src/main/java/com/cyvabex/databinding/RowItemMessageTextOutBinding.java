/*
 * Exposes a text row's two views, a JTLinkedTextView and the root constraint layout; the
 * constructor passes the binding component, root and field count to ViewDataBinding, then keeps
 * both references.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.JTLinkedTextView;

public abstract class RowItemMessageTextOutBinding extends ViewDataBinding {
  @NonNull
  public final JTLinkedTextView content;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageTextOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JTLinkedTextView content, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.viewItem = viewItem;
  }
}
