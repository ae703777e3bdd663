package com.cyvabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.cyvabex.R;

/**
 * Binding of view_feedback_media_item, a picked file's tile on the feedback page: the image, the
 * video cover and play mark, and the delete button.
 */
public final class ViewFeedbackMediaItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final View vCover;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivDelete;

  /**
   * The order is image, cover, play mark, delete. The three AppCompatImageViews can be swapped
   * without a compile error.
   */
  private ViewFeedbackMediaItemBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivImage,
      @NonNull View vCover, @NonNull AppCompatImageView ivPlay, @NonNull AppCompatImageView ivDelete) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.vCover = vCover;
    this.ivPlay = ivPlay;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackMediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the FrameLayout itself rather than the parent. With
    // attachToParent true, parent must be non-null.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.view_feedback_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups start at the tile's root, so the four ids need to be unique only within this
    // tile, not within the parent it joins.
    return new ViewFeedbackMediaItemBinding(root, root.findViewById(R.id.iv_image), root.findViewById(R.id.v_cover),
        root.findViewById(R.id.iv_play), root.findViewById(R.id.iv_delete));
  }
}
