/*
 * Holds the WrapWidthListView of a popup list row, which the subclass passes in from slot 1 of its
 * mapped view array.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.WrapWidthListView;

public abstract class RowItemPopupListViewBinding extends ViewDataBinding {
  @NonNull
  public final WrapWidthListView listView;

  public RowItemPopupListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WrapWidthListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }
}
