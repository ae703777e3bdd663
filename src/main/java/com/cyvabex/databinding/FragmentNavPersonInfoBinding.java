/*
 * Declares the typed view fields and four bindable variables of a person info layout for data
 * binding; a concrete subclass implements the four setters. The constructor only forwards the
 * binding component, root and local field count to ViewDataBinding, then stores thirteen views
 * passed in by the subclass. Each getter returns its m field as last written, which is null until
 * something assigns it.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public abstract class FragmentNavPersonInfoBinding extends ViewDataBinding {
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout clCardTop;

  @NonNull
  public final FrameLayout flContent;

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
  public final ProgressLoadingButton pbAddFriend;

  @NonNull
  public final VectorCompatTextView tvDeleteChat;

  @NonNull
  public final VectorCompatTextView tvCyvaBexToPhone;

  @NonNull
  public final VectorCompatTextView tvPhoneNumber;

  @Bindable
  public InfoFragment.ObservablePerson mPerson;

  /**
   * The three flags are boxed Boolean, so besides true and false they can hold null, which is
   * their value until set and what the getters then return.
   */
  @Bindable
  public Boolean mIsFriendRequestExpired;

  @Bindable
  public Boolean mIsFriendRequest;

  @Bindable
  public Boolean mShowFriendFunctions;

  /**
   * _localFieldCount is the count of observed local fields passed to the base class; the view
   * arguments are assigned to the fields of the same name unchanged.
   */
  public FragmentNavPersonInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarView avatarView, ConstraintLayout clCardTop,
      FrameLayout flContent, AppCompatImageView ivHi, AppCompatImageView ivMessage,
      AppCompatImageView ivMore, AppCompatImageView ivVideoCall, AppCompatImageView ivVoiceCall,
      LinearLayout llAdapterCenterVertical, ProgressLoadingButton pbAddFriend,
      VectorCompatTextView tvDeleteChat, VectorCompatTextView tvCyvaBexToPhone,
      VectorCompatTextView tvPhoneNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.clCardTop = clCardTop;
    this.flContent = flContent;
    this.ivHi = ivHi;
    this.ivMessage = ivMessage;
    this.ivMore = ivMore;
    this.ivVideoCall = ivVideoCall;
    this.ivVoiceCall = ivVoiceCall;
    this.llAdapterCenterVertical = llAdapterCenterVertical;
    this.pbAddFriend = pbAddFriend;
    this.tvDeleteChat = tvDeleteChat;
    this.tvCyvaBexToPhone = tvCyvaBexToPhone;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Nullable
  public InfoFragment.ObservablePerson getPerson() {
    return mPerson;
  }

  @Nullable
  public Boolean getIsFriendRequestExpired() {
    return mIsFriendRequestExpired;
  }

  @Nullable
  public Boolean getIsFriendRequest() {
    return mIsFriendRequest;
  }

  @Nullable
  public Boolean getShowFriendFunctions() {
    return mShowFriendFunctions;
  }

  /**
   * The getters above read only the stored fields, so a value appears there only after the
   * subclass implementation of the matching setter writes it.
   */
  public abstract void setPerson(@Nullable InfoFragment.ObservablePerson person);

  public abstract void setIsFriendRequestExpired(@Nullable Boolean isFriendRequestExpired);

  public abstract void setIsFriendRequest(@Nullable Boolean isFriendRequest);

  public abstract void setShowFriendFunctions(@Nullable Boolean showFriendFunctions);
}
