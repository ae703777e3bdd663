package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout item_share_action: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class ItemShareActionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * badgeImage and iconImage share a type, so passing them in the wrong order compiles but swaps
   * the badge and the icon.
   */
  public ItemShareActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView badgeImage, AppCompatImageView iconImage, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }
}
