package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout header_moment_list (the moments list header: the notifications row): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class HeaderMomentListBinding extends ViewDataBinding {
  @NonNull
  public final com.zenrimex.cyvabex.view.AvatarView avatarMomentLog;

  @NonNull
  public final android.widget.LinearLayout llNotifications;

  @NonNull
  public final android.widget.TextView tvMomentLogCount;

  /**
   * The only variable of this layout. It is null until set.
   */
  @Nullable
  protected String mMomentSource;

  /**
   * The views come in slot order: avatar, notifications row, count text.
   */
  public HeaderMomentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenrimex.cyvabex.view.AvatarView avatarMomentLog,
      android.widget.LinearLayout llNotifications,
      android.widget.TextView tvMomentLogCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarMomentLog = avatarMomentLog;
    this.llNotifications = llNotifications;
    this.tvMomentLogCount = tvMomentLogCount;
  }

  /** The layout variable momentSource: "moment" or "square". */
  public abstract void setMomentSource(@Nullable String momentSource);

  @Nullable
  public String getMomentSource() {
    // Returns the last value set, or null.
    return mMomentSource;
  }
}
