package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

/**
 * Data binding of the layout fragment_support_family_join_family: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentSupportFamilyJoinFamilyBinding extends ViewDataBinding {
  @NonNull
  public final EditText digitsInput1;

  @NonNull
  public final EditText digitsInput2;

  @NonNull
  public final EditText digitsInput3;

  @NonNull
  public final ProgressLoadingButton joinButton;

  @NonNull
  public final EditText letterInput;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Positional. digitsInput1, 2, 3 and letterInput are all EditText, so swapping two of them still
   * compiles and runs but wires the wrong fields. The subclass fills them from slots 1, 2, 3 and
   * 5.
   */
  public FragmentSupportFamilyJoinFamilyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText digitsInput1, EditText digitsInput2, EditText digitsInput3, ProgressLoadingButton joinButton, EditText letterInput, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.digitsInput1 = digitsInput1;
    this.digitsInput2 = digitsInput2;
    this.digitsInput3 = digitsInput3;
    this.joinButton = joinButton;
    this.letterInput = letterInput;
    this.toolbar = toolbar;
  }
}
