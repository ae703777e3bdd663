package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout dialog_fragment_long_video_limit: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class DialogFragmentLongVideoLimitBinding extends ViewDataBinding {
  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match the subclass's casts of bindings[1] to bindings[5]. All five are
   * TextViews, so a swap compiles and binds the wrong view.
   */
  public DialogFragmentLongVideoLimitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hint, TextView message, TextView negativeButton, TextView positiveButton, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hint = hint;
    this.message = message;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }
}
