package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Data binding of the layout activity_media_pick (the media picker: its title bar with the folder
 * switch and folder list, the grid, the permission view and the bottom bar): the views MediaPickActivity reads, as the data-binding
 * compiler writes the base class.
 */
public abstract class ActivityMediaPickBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed only as View, so readers get plain View methods.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final View contentView;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final AppCompatImageView folderArrow;

  @NonNull
  public final RecyclerView folderRecyclerView;

  @NonNull
  public final TextView folderTitle;

  @NonNull
  public final TextView permissionHint;

  @NonNull
  public final View permissionView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView titleView;

  /**
   * The parameters follow the order of the ids, which are bindings slots 1 to 13 in the
   * implementation. A new view has to be added at the same position in both places.
   */
  public ActivityMediaPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, View backButton, View bottomBar, View contentView, TextView doneButton,
      AppCompatImageView folderArrow, RecyclerView folderRecyclerView, TextView folderTitle,
      TextView permissionHint, View permissionView, RecyclerView recyclerView, View titleLayout, TextView titleView) {
    // The implementation passes 0 local fields, since this layout has no variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.contentView = contentView;
    this.doneButton = doneButton;
    this.folderArrow = folderArrow;
    this.folderRecyclerView = folderRecyclerView;
    this.folderTitle = folderTitle;
    this.permissionHint = permissionHint;
    this.permissionView = permissionView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
  }
}
