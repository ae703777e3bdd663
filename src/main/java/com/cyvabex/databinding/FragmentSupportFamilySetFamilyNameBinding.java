package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Data binding of the layout fragment_support_family_set_family_name: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportFamilySetFamilyNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText familyNameInput;

  @NonNull
  public final ProgressLoadingButton progressButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Order matches the subclass's slots 1 to 3: familyNameInput, progressButton, toolbar. Each has
   * its own type, so a swap fails the cast at run time.
   */
  public FragmentSupportFamilySetFamilyNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText familyNameInput, ProgressLoadingButton progressButton, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.familyNameInput = familyNameInput;
    this.progressButton = progressButton;
    this.toolbar = toolbar;
  }
}
