/*
 * Declares the views of a layout containing a card with an avatar, a QR code image and three text
 * views, plus a toolbar, two side images and a constraint Group. All eleven are final and set once
 * by the constructor in the order listed. Data arrives through the bindable mServerGroup field,
 * which a subclass must set in its setServerGroup implementation.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.view.AvatarView;

public abstract class ActivityMyQrBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView aivStickyLeft;

  @NonNull
  public final AppCompatImageView aivStickyRight;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so showing or
   * hiding it affects those views together.
   */
  @NonNull
  public final Group groupSticky;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvCyvaBexId;

  @NonNull
  public final TextView tvQRCode;

  @Bindable
  public ServerGroup mServerGroup;

  public ActivityMyQrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivStickyLeft, AppCompatImageView aivStickyRight, AvatarView avatarView,
      ConstraintLayout clCard, ConstraintLayout clRoot, Group groupSticky, ImageView ivQRCode,
      Toolbar toolbar, TextView tvDisplayName, TextView tvCyvaBexId, TextView tvQRCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivStickyLeft = aivStickyLeft;
    this.aivStickyRight = aivStickyRight;
    this.avatarView = avatarView;
    this.clCard = clCard;
    this.clRoot = clRoot;
    this.groupSticky = groupSticky;
    this.ivQRCode = ivQRCode;
    this.toolbar = toolbar;
    this.tvDisplayName = tvDisplayName;
    this.tvCyvaBexId = tvCyvaBexId;
    this.tvQRCode = tvQRCode;
  }

  /**
   * Accepts null, so views bound to it must handle a missing group.
   */
  public abstract void setServerGroup(@Nullable ServerGroup serverGroup);
}
