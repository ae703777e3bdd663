/*
 * Declares the view references of the feedback screen as final fields set once by the constructor:
 * the message and email fields, the toolbar, the character counter and the media row. The concrete
 * subclass decides which inflated view fills each one.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNavFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final Toolbar toolbar;

  /** "n/500" under the text. */
  @NonNull
  public final TextView tvCount;

  /** The row the attached media tiles and the add tile are added to. */
  @NonNull
  public final LinearLayout llMedia;

  /** "n/3" beside the media row. */
  @NonNull
  public final TextView tvPickMediaCount;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and is passed straight
   * to ViewDataBinding.
   */
  public FragmentNavFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, EditText etEmail, Toolbar toolbar, TextView tvCount, LinearLayout llMedia,
      TextView tvPickMediaCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.etEmail = etEmail;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.llMedia = llMedia;
    this.tvPickMediaCount = tvPickMediaCount;
  }
}
