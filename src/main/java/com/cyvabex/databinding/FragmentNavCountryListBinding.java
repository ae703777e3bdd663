/*
 * Abstract data-binding base for the country list screen, holding the pinned-header list, the
 * search box and the toolbar that a generated subclass hands to the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.PinnedHeaderListView;

public abstract class FragmentNavCountryListBinding extends ViewDataBinding {
  @NonNull
  public final PinnedHeaderListView lvCountryCode;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are stored as given, and the subclass passes binding slots 3, 2 and 1 in this order.
   */
  public FragmentNavCountryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PinnedHeaderListView lvCountryCode, SearchView searchView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvCountryCode = lvCountryCode;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }
}
