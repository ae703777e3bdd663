package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_empty_find_facebook (the empty page of the Facebook friends list): no views
 * with ids of its own, as the data-binding compiler writes the base class.
 */
public abstract class LayoutEmptyFindFacebookBinding extends ViewDataBinding {

  public LayoutEmptyFindFacebookBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
