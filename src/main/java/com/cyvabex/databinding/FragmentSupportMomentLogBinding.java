/*
 * Declares the toolbar and list handles for a moment log screen, plus a bindable moment source.
 * The Impl subclass supplies the setter, which drives the root background.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentSupportMomentLogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read only during binding; write it through setMomentSource so the change is flagged and
   * redrawn.
   */
  @Bindable
  public String mMomentSource;

  /**
   * There is no refresh layout on this screen, so only two views are passed up.
   */
  public FragmentSupportMomentLogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Implemented to store the value, flag bit 0x1 and request a rebind.
   */
  public abstract void setMomentSource(@Nullable String momentSource);
}
