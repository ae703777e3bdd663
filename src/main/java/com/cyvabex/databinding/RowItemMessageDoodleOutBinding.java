/*
 * Keeps six non-null view handles for a doodle message row, a card, a DoodleLayout, a
 * RoundedImageView, a ProgressBar, a VectorCompatTextView and the root ConstraintLayout, all set
 * once in the constructor.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class RowItemMessageDoodleOutBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final DoodleLayout doodleLayout;

  @NonNull
  public final RoundedImageView ivImage;

  @NonNull
  public final ProgressBar pbDownloading;

  @NonNull
  public final VectorCompatTextView tvError;

  @NonNull
  public final ConstraintLayout viewItem;

  /**
   * Each argument is stored as given with no null check, so a subclass must pass real views in
   * this order; _localFieldCount is forwarded to ViewDataBinding untouched.
   */
  public RowItemMessageDoodleOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView content, DoodleLayout doodleLayout, RoundedImageView ivImage,
      ProgressBar pbDownloading, VectorCompatTextView tvError, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.doodleLayout = doodleLayout;
    this.ivImage = ivImage;
    this.pbDownloading = pbDownloading;
    this.tvError = tvError;
    this.viewItem = viewItem;
  }
}
