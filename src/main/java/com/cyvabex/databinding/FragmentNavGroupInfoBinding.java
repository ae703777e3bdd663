/*
 * Declares the view references of the group info screen, together with the bindable
 * ObservableGroup the subclass renders. The references cover the avatar and name, the call and
 * message icons and the member actions. Views are final and set once in the constructor. The group
 * is held in mGroup, read back through getGroup and changed through the subclass's setGroup, which
 * also starts observing it.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.ui.infocard.GroupInfoFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;

public abstract class FragmentNavGroupInfoBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AppCompatImageView ivHi;

  @NonNull
  public final AppCompatImageView ivMessage;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivVideoCall;

  @NonNull
  public final AppCompatImageView ivVoiceCall;

  @NonNull
  public final LinearLayout llAdapterCenterVertical;

  @NonNull
  public final VectorCompatTextView tvAddMembers;

  @NonNull
  public final VectorCompatTextView tvDeleteChat;

  @NonNull
  public final VectorCompatTextView tvDeleteMembers;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final VectorCompatTextView tvGroupMembers;

  @NonNull
  public final TextView tvMemberCount;

  @Bindable
  public GroupInfoFragment.ObservableGroup mGroup;

  public FragmentNavGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarView avatarView, AppCompatImageView ivHi, AppCompatImageView ivMessage,
      AppCompatImageView ivMore, AppCompatImageView ivVideoCall, AppCompatImageView ivVoiceCall,
      LinearLayout llAdapterCenterVertical, VectorCompatTextView tvAddMembers,
      VectorCompatTextView tvDeleteChat, VectorCompatTextView tvDeleteMembers,
      TextView tvDisplayName, VectorCompatTextView tvGroupMembers, TextView tvMemberCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.ivHi = ivHi;
    this.ivMessage = ivMessage;
    this.ivMore = ivMore;
    this.ivVideoCall = ivVideoCall;
    this.ivVoiceCall = ivVoiceCall;
    this.llAdapterCenterVertical = llAdapterCenterVertical;
    this.tvAddMembers = tvAddMembers;
    this.tvDeleteChat = tvDeleteChat;
    this.tvDeleteMembers = tvDeleteMembers;
    this.tvDisplayName = tvDisplayName;
    this.tvGroupMembers = tvGroupMembers;
    this.tvMemberCount = tvMemberCount;
  }

  @Nullable
  public GroupInfoFragment.ObservableGroup getGroup() {
    return mGroup;
  }

  /**
   * The subclass stores the value in mGroup, registers it for change events and schedules a
   * rebind; null is accepted.
   */
  public abstract void setGroup(@Nullable GroupInfoFragment.ObservableGroup Group);
}
