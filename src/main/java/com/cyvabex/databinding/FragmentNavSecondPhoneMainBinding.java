package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_nav_second_phone_main (the second number's main page and its tabs): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentNavSecondPhoneMainBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView navigationView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  public FragmentNavSecondPhoneMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.bottomnavigation.BottomNavigationView navigationView,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }
}
