package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the feedback screen, holding the two edit fields and the toolbar for the
 * fragment to use.
 */
public abstract class FragmentNavFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final Toolbar toolbar;

  public FragmentNavFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, EditText etEmail, Toolbar toolbar) {
    // The local field count is the number of observables the binding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.toolbar = toolbar;
  }
}
