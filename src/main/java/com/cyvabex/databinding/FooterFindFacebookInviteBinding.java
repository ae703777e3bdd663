package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout footer_find_facebook_invite: its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class FooterFindFacebookInviteBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvInvite;

  /**
   * tvInvite is the only view this binding exposes. It is stored once and never replaced.
   */
  public FooterFindFacebookInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInvite = tvInvite;
  }
}
