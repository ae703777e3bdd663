package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout fragment_invite_info (an invitation's card): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FragmentInviteInfoBinding extends ViewDataBinding {
  @NonNull
  public final com.zenrimex.cyvabex.view.AvatarView avatarView;

  @NonNull
  public final com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton plbAdd;

  @NonNull
  public final android.widget.TextView tvCancel;

  /**
   * Backing value for getPersonInvite. It is null until a subclass stores one, and it is protected
   * so that subclass can write it.
   */
  @Nullable
  protected com.zenrimex.cyvabex.model.Person mPersonInvite;

  /**
   * personInvite is not a constructor argument. It arrives only through setPersonInvite.
   */
  public FragmentInviteInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenrimex.cyvabex.view.AvatarView avatarView,
      com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton plbAdd,
      android.widget.TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.plbAdd = plbAdd;
    this.tvCancel = tvCancel;
  }

  /** The layout variable personInvite: the inviting person. */
  public abstract void setPersonInvite(@Nullable com.zenrimex.cyvabex.model.Person personInvite);

  /**
   * Returns the stored field as is, which may be null.
   */
  @Nullable
  public com.zenrimex.cyvabex.model.Person getPersonInvite() {
    return mPersonInvite;
  }
}
