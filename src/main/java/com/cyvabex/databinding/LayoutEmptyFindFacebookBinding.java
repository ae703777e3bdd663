package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout layout_empty_find_facebook (the empty page of the Facebook friends list): its
 * invite link, as the data-binding compiler writes the base class.
 */
public abstract class LayoutEmptyFindFacebookBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvInvite;

  /**
   * tvInvite is final and set only here, so it always refers to the view handed in when the
   * binding was built.
   */
  public LayoutEmptyFindFacebookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvInvite = tvInvite;
  }
}
