package com.cyvabex.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_nav_bind_social_account: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentNavBindSocialAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconAccount;

  @NonNull
  public final AppCompatImageView iconHuawei;

  @NonNull
  public final ConstraintLayout layoutHuawei;

  @NonNull
  public final ConstraintLayout layoutRow;

  @NonNull
  public final ConstraintLayout layoutTiktok;

  @NonNull
  public final ConstraintLayout layoutTwitter;

  @NonNull
  public final ProgressBar progressAccount;

  @NonNull
  public final ProgressBar progressHuawei;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The views arrive in the Impl's slot order, 1 to 9. A view added to the layout needs a field, a
   * parameter here and a matching cast in the Impl.
   */
  public FragmentNavBindSocialAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconAccount, AppCompatImageView iconHuawei, ConstraintLayout layoutHuawei, ConstraintLayout layoutRow, ConstraintLayout layoutTiktok, ConstraintLayout layoutTwitter, ProgressBar progressAccount, ProgressBar progressHuawei, Toolbar toolbar) {
    // The Impl passes 0 local fields, so no observable object is tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconAccount = iconAccount;
    this.iconHuawei = iconHuawei;
    this.layoutHuawei = layoutHuawei;
    this.layoutRow = layoutRow;
    this.layoutTiktok = layoutTiktok;
    this.layoutTwitter = layoutTwitter;
    this.progressAccount = progressAccount;
    this.progressHuawei = progressHuawei;
    this.toolbar = toolbar;
  }
}
