/*
 * Holds seven non-null view handles for a GIF message row: a card, two ImageViews, a LinearLayout
 * container, a ProgressBar, a TextView and the root layout, each set once.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageGifInBinding extends ViewDataBinding {
  @NonNull
  public final CardView content;

  @NonNull
  public final ImageView ivFrom;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final LinearLayout llFromContainer;

  @NonNull
  public final ProgressBar pbGif;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final ConstraintLayout viewItem;

  public RowItemMessageGifInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView content, ImageView ivFrom, ImageView ivGif, LinearLayout llFromContainer,
      ProgressBar pbGif, TextView tvFrom, ConstraintLayout viewItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.ivFrom = ivFrom;
    this.ivGif = ivGif;
    this.llFromContainer = llFromContainer;
    this.pbGif = pbGif;
    this.tvFrom = tvFrom;
    this.viewItem = viewItem;
  }
}
