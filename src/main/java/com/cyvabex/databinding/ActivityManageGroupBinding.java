/*
 * Holds final references to a toolbar, a switch and three text views of a layout, each set once by
 * the constructor from views the subclass finds. No bindable variables are declared, so no data is
 * pushed into these views from here.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityManageGroupBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat scInvitationApproval;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInvitationApprovalContent;

  @NonNull
  public final TextView tvInvitationApprovalDescription;

  @NonNull
  public final TextView tvTransferOwnership;

  /**
   * Argument order must match the subclass call, which passes views by array index rather than by
   * name.
   */
  public ActivityManageGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat scInvitationApproval, Toolbar toolbar,
      TextView tvInvitationApprovalContent, TextView tvInvitationApprovalDescription,
      TextView tvTransferOwnership) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scInvitationApproval = scInvitationApproval;
    this.toolbar = toolbar;
    this.tvInvitationApprovalContent = tvInvitationApprovalContent;
    this.tvInvitationApprovalDescription = tvInvitationApprovalDescription;
    this.tvTransferOwnership = tvTransferOwnership;
  }
}
