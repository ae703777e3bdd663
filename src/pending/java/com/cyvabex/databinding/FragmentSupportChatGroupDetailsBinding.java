/*
 * Abstract binding for the chat group details layout. It exposes the section containers, member
 * list, mute and sticky switches, toolbar and text rows as final fields. It also declares one
 * bindable variable, an ObservableGroup, which the generated subclass observes to fill the texts,
 * the switch states and one view's visibility.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.ChatGroupDetailsSupportFragment;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public abstract class FragmentSupportChatGroupDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupBackgroundContainer;

  @NonNull
  public final LinearLayout groupHistoryContainer;

  @NonNull
  public final LinearLayout groupMemberContainer;

  @NonNull
  public final LinearLayout groupNameContainer;

  @NonNull
  public final LinearLayout groupSettingContainer;

  @NonNull
  public final LinearLayout llGroupInfo;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final LinearLayout llMyAlias;

  /**
   * Member list; the subclass disables its item animations on the first bind.
   */
  @NonNull
  public final RecyclerView rvMembers;

  /**
   * Two-way bound: toggling it writes back to the group's mute flag.
   */
  @NonNull
  public final SwitchCompat scMuteNotifications;

  /**
   * Two-way bound like the mute switch, for the group's sticky flag.
   */
  @NonNull
  public final SwitchCompat scStickyOnTop;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvLeaveGroup;

  /**
   * Shown only while the bound group's owner flag is true, and hidden otherwise.
   */
  @NonNull
  public final TextView tvManageGroup;

  /**
   * Shows the group's memberCount text.
   */
  @NonNull
  public final VectorCompatTextView tvMemberCount;

  @NonNull
  public final TextView tvMyAlias;

  @NonNull
  public final TextView tvSetBackground;

  @NonNull
  public final VectorCompatTextView tvShareGroup;

  /**
   * The group currently bound to the layout. The subclass changes it only through setGroup. It may
   * be null, in which case the views receive default values: false for the switches, null text and
   * a hidden manage row.
   */
  @Bindable
  public ChatGroupDetailsSupportFragment.ObservableGroup mGroup;

  /**
   * Receives the views in declaration order. The subclass passes a local observable field count of
   * 1, which matches the single group slot.
   */
  public FragmentSupportChatGroupDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout groupBackgroundContainer,
      LinearLayout groupHistoryContainer, LinearLayout groupMemberContainer,
      LinearLayout groupNameContainer, LinearLayout groupSettingContainer, LinearLayout llGroupInfo,
      LinearLayout llGroupName, LinearLayout llMyAlias, RecyclerView rvMembers,
      SwitchCompat scMuteNotifications, SwitchCompat scStickyOnTop, Toolbar toolbar,
      TextView tvClearHistory, TextView tvGroupName, TextView tvLeaveGroup, TextView tvManageGroup,
      VectorCompatTextView tvMemberCount, TextView tvMyAlias, TextView tvSetBackground,
      VectorCompatTextView tvShareGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupBackgroundContainer = groupBackgroundContainer;
    this.groupHistoryContainer = groupHistoryContainer;
    this.groupMemberContainer = groupMemberContainer;
    this.groupNameContainer = groupNameContainer;
    this.groupSettingContainer = groupSettingContainer;
    this.llGroupInfo = llGroupInfo;
    this.llGroupName = llGroupName;
    this.llMyAlias = llMyAlias;
    this.rvMembers = rvMembers;
    this.scMuteNotifications = scMuteNotifications;
    this.scStickyOnTop = scStickyOnTop;
    this.toolbar = toolbar;
    this.tvClearHistory = tvClearHistory;
    this.tvGroupName = tvGroupName;
    this.tvLeaveGroup = tvLeaveGroup;
    this.tvManageGroup = tvManageGroup;
    this.tvMemberCount = tvMemberCount;
    this.tvMyAlias = tvMyAlias;
    this.tvSetBackground = tvSetBackground;
    this.tvShareGroup = tvShareGroup;
  }

  /**
   * Accepts null. The implementation registers the new group for change notifications before
   * storing it, then requests a rebind.
   */
  public abstract void setGroup(@Nullable ChatGroupDetailsSupportFragment.ObservableGroup group);
}
