/*
 * Declares the views and the bindable moment source for a detail screen made of a toolbar, a
 * pull-to-refresh layout and a list. The Impl subclass supplies the setter, which stores the
 * source and schedules a rebind, and getMomentSource reads the stored value back.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentSupportMomentDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Write this only through setMomentSource, which also flags a rebind; assigning the field
   * directly changes nothing on screen until some other rebind runs.
   */
  @Bindable
  public String mMomentSource;

  public FragmentSupportMomentDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind.
   */
  public abstract void setMomentSource(@Nullable String momentSource);

  @Nullable
  public String getMomentSource() {
    return mMomentSource;
  }
}
