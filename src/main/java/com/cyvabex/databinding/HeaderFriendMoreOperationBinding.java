package com.cyvabex.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of the layout header_friend_more_operation (the person card's header): its views with ids, as the data-binding compiler writes the base class.
 */
public abstract class HeaderFriendMoreOperationBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View ivShare;

  /**
   * The variable values live in this base class so the getters work. Every subclass setter must
   * write its field here.
   */
  @Nullable
  protected String mCyvaBexId;

  @Nullable
  protected String mDisplayName;

  @Nullable
  protected com.zenrimex.cyvabex.model.Person mHeaderPerson;

  @Nullable
  protected Boolean mIsFromGroup;

  @Nullable
  protected String mRealName;

  public HeaderFriendMoreOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View ivShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShare = ivShare;
  }

  /** The layout variable cyvaBexId: the CyvaBex id shown. */
  public abstract void setCyvaBexId(@Nullable String cyvaBexId);

  /**
   * Returns the last value set, or null until a setter runs.
   */
  @Nullable
  public String getCyvaBexId() {
    return mCyvaBexId;
  }

  /** The layout variable displayName: the name shown. */
  public abstract void setDisplayName(@Nullable String displayName);

  @Nullable
  public String getDisplayName() {
    return mDisplayName;
  }

  /** The layout variable headerPerson: the person. */
  public abstract void setHeaderPerson(@Nullable com.zenrimex.cyvabex.model.Person headerPerson);

  @Nullable
  public com.zenrimex.cyvabex.model.Person getHeaderPerson() {
    // Returns the person last passed to setHeaderPerson, or null until then.
    return mHeaderPerson;
  }

  /** The layout variable isFromGroup: opened from a group. */
  public abstract void setIsFromGroup(@Nullable Boolean isFromGroup);

  @Nullable
  public Boolean getIsFromGroup() {
    // A Boolean, so there are three states: null until set, then true or false.
    return mIsFromGroup;
  }

  /** The layout variable realName: the real name or alias. */
  public abstract void setRealName(@Nullable String realName);

  @Nullable
  public String getRealName() {
    // Returns the last value set, or null until a setter runs.
    return mRealName;
  }
}
