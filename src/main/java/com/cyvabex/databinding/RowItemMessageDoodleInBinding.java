/*
 * Holds the six view handles of a doodle message row: a card, the DoodleLayout, a rounded image, a
 * progress bar, an error text and the root layout, each assigned once in the constructor and
 * declared non-null.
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

public abstract class RowItemMessageDoodleInBinding extends ViewDataBinding {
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

  public RowItemMessageDoodleInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView content, DoodleLayout doodleLayout, RoundedImageView ivImage,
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
