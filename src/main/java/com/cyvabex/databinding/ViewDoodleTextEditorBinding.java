/*
 * Holds typed references to the seven views of a doodle text editor: a close icon, a toolbar, an
 * EditText, a done TextView and three color-selection layouts. Each is assigned once in the
 * constructor from values a subclass supplies.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.doodle.ColorSelectCustomLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectRelativeLayout;
import com.zenrimex.cyvabex.view.doodle.ColorSelectViewPagerLayout;

public abstract class ViewDoodleTextEditorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivClose;

  @NonNull
  public final ColorSelectCustomLayout clCustomColorSelect;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ColorSelectRelativeLayout rlColorSelect;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final ColorSelectViewPagerLayout vpColorSelect;

  /**
   * The view arguments are stored in the order they are listed. _localFieldCount goes straight to
   * ViewDataBinding as the number of observable fields the subclass tracks.
   */
  public ViewDoodleTextEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivClose, ColorSelectCustomLayout clCustomColorSelect,
      ConstraintLayout clToolbar, EditText etText, ColorSelectRelativeLayout rlColorSelect,
      TextView tvDone, ColorSelectViewPagerLayout vpColorSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivClose = aivClose;
    this.clCustomColorSelect = clCustomColorSelect;
    this.clToolbar = clToolbar;
    this.etText = etText;
    this.rlColorSelect = rlColorSelect;
    this.tvDone = tvDone;
    this.vpColorSelect = vpColorSelect;
  }
}
