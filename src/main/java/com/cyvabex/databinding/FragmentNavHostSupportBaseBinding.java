/*
 * Holds the single view of a layout whose root is a FragmentContainerView, exposed as
 * fragmentNavHost and set once in the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class FragmentNavHostSupportBaseBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentNavHost;

  public FragmentNavHostSupportBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentNavHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentNavHost = fragmentNavHost;
  }
}
