package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Data binding of the layout fragment_support_group_manager: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Positional. rootLayout, statusText, switchCompat and toolbar take the subclass's slots 1 to 4
   * in this order.
   */
  public FragmentSupportGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatTextView statusText, SwitchCompat switchCompat, MaterialToolbar toolbar) {
    // _localFieldCount sizes the base class's table of watched observables. The subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.statusText = statusText;
    this.switchCompat = switchCompat;
    this.toolbar = toolbar;
  }
}
