/*
 * Declares the views for the moment publishing screen: a lazily inflated continue button stub, the
 * text input, a list and the toolbar, plus a bindable moment source. The Impl subclass uses the
 * source to choose the background and toolbar title, and caps the input length from config.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentSupportMomentPublishBinding extends ViewDataBinding {
  /**
   * Wraps a ViewStub; the view behind it and any binding it carries exist only after the stub is
   * inflated.
   */
  @NonNull
  public final ViewStubProxy btnContinueViewStub;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by executeBindings; write it through setMomentSource so the title and background refresh.
   */
  @Bindable
  public String mMomentSource;

  /**
   * All four views arrive already resolved, with the stub already wrapped in its proxy.
   */
  public FragmentSupportMomentPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewStubProxy btnContinueViewStub, EditText etContent,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinueViewStub = btnContinueViewStub;
    this.etContent = etContent;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Stores the source, flags it and requests a rebind.
   */
  public abstract void setMomentSource(@Nullable String momentSource);

  /**
   * Returns the stored field, which may be null.
   */
  @Nullable
  public String getMomentSource() {
    return mMomentSource;
  }
}
