/*
 * Abstract data-binding base for the blacklist screen, holding the list and toolbar views that a
 * generated subclass passes in once and configures in its binding pass.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentNavBlacklistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView blacklistRecyclerview;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Both fields are final and set only here.
   */
  public FragmentNavBlacklistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView blacklistRecyclerview, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blacklistRecyclerview = blacklistRecyclerview;
    this.toolbar = toolbar;
  }
}
