package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout dialog_fragment_share: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class DialogFragmentShareBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Argument order follows the subclass's slots 1 to 4: actions, close image, content, title. Each
   * cast must match its field's type, or construction fails with ClassCastException.
   */
  public DialogFragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsContainer, AppCompatImageView closeImage, FrameLayout contentContainer, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionsContainer = actionsContainer;
    this.closeImage = closeImage;
    this.contentContainer = contentContainer;
    this.titleText = titleText;
  }
}
