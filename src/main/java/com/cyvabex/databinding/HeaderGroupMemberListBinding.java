package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout header_group_member_list (the members list header): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class HeaderGroupMemberListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAddMembers;

  public HeaderGroupMemberListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvAddMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddMembers = tvAddMembers;
  }
}
