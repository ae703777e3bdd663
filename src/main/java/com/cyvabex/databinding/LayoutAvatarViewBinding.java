package com.cyvabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvabex.R;
import com.zenrimex.cyvabex.view.MultipleImageView;

/**
 * View binding of layout_avatar_view, the inside of view.AvatarView: the avatar images and the
 * badge in the corner.
 */
public final class LayoutAvatarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MultipleImageView avatarImages;

  @NonNull
  public final ImageView badge;

  private LayoutAvatarViewBinding(@NonNull View rootView, @NonNull MultipleImageView avatarImages,
      @NonNull ImageView badge) {
    this.rootView = rootView;
    this.avatarImages = avatarImages;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot set to false, so the call returns the new root rather than the
    // parent. The root is then added by hand.
    View root = inflater.inflate(R.layout.layout_avatar_view, parent, false);
    // A true attachToParent requires a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both ids are looked up under the inflated root, whether or not it was attached.
    return new LayoutAvatarViewBinding(root, root.findViewById(R.id.avatar_images), root.findViewById(R.id.badge));
  }
}
