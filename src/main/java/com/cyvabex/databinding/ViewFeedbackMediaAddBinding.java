package com.cyvabex.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvabex.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding of view_feedback_media_add, the feedback page's tile that adds a picture or video.
 */
public final class ViewFeedbackMediaAddBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private ViewFeedbackMediaAddBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackMediaAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the card itself, where attach true would return the
    // parent. Attaching then happens below only when asked, and parent must be non-null then.
    MaterialCardView root = (MaterialCardView) inflater.inflate(R.layout.view_feedback_media_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewFeedbackMediaAddBinding(root);
  }
}
