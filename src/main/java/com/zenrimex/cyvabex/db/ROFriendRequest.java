/*
 * A Realm record of a friend request, identified by uid, that links a ServerFriend and an
 * ROFriendRequestInfo and keeps a stored expired flag. isExpired reports true when that flag is
 * set or when the request's timestamp is more than seven days behind the synchronized server time.
 * writeToParcel writes the uid, friend, expired byte and info in that order, and the creator reads
 * them back in the same order. equals and hashCode use only the uid.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrimex.cyvabex.friend.ServerFriend;

import java.util.Objects;

import unnamed.ServerTimeSync;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class ROFriendRequest extends RealmObject implements Parcelable {
  public String uid;
  public ServerFriend serverFriend;
  public boolean expired;
  public ROFriendRequestInfo requestInfo;

  public ROFriendRequest() {
    // Lets a generated proxy subclass prepare itself before the fields are set.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public ServerFriend getServerFriend() {
    return serverFriend;
  }

  public void setServerFriend(ServerFriend serverFriend) {
    this.serverFriend = serverFriend;
  }

  public ROFriendRequestInfo getRequestInfo() {
    return requestInfo;
  }

  public void setRequestInfo(ROFriendRequestInfo requestInfo) {
    this.requestInfo = requestInfo;
  }

  public final boolean isExpired() {
    // The window is 7L*24*60*60*1000 = 604,800,000 ms; a request stamped eight days before server
    // time reports expired even with the flag false. When the flag is false, getRequestInfo() must
    // be non-null, while a true flag short-circuits before it is read.
    return realmGet$expired() || (ServerTimeSync.getServerTimeMillis() - getRequestInfo().getTimestamp()) > 7L * 24 * 60 * 60 * 1000;
  }

  public boolean realmGet$expired() {
    return expired;
  }

  public void realmSet$expired(boolean expired) {
    this.expired = expired;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.getUid());
    dest.writeParcelable(this.getServerFriend(), flags);
    // The boolean is written as the byte 1 or 0 and is read back as "non-zero means true".
    dest.writeByte(this.realmGet$expired() ? (byte) 1 : 0);
    dest.writeParcelable(this.getRequestInfo(), flags);
  }

  // ParcelCreator#1's lines: the merged creator stays in pending
  public static final Creator<ROFriendRequest> CREATOR = new FriendRequestCreator();

  static final class FriendRequestCreator implements Creator<ROFriendRequest> {
    @Override
    public ROFriendRequest createFromParcel(Parcel parcel) {
      // The int constructor skips setup, so the proxy injection is done by hand just below.
      ROFriendRequest roFriendRequest = new ROFriendRequest(0);
      if (roFriendRequest instanceof RealmObjectProxy) {
        ((RealmObjectProxy) roFriendRequest).realm$injectObjectContext();
      }
      roFriendRequest.setUid(parcel.readString());
      // Each nested parcelable is read with its own class's loader, in the same position
      // writeToParcel used.
      roFriendRequest.setServerFriend((ServerFriend) parcel.readParcelable(ServerFriend.class.getClassLoader()));
      roFriendRequest.realmSet$expired(parcel.readByte() != 0);
      roFriendRequest.setRequestInfo((ROFriendRequestInfo) parcel.readParcelable(ROFriendRequestInfo.class.getClassLoader()));
      return roFriendRequest;
    }

    @Override
    public ROFriendRequest[] newArray(int i) {
      return new ROFriendRequest[i];
    }
  }

  @Override
  public final String toString() {
    return "ROFriendRequest{" +
        "uid='" + getUid() + '\'' +
        ", serverFriend=" + getServerFriend() +
        ", expired=" + realmGet$expired() +
        ", requestInfo=" + getRequestInfo() +
        '}';
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ROFriendRequest that = (ROFriendRequest) o;
    // Requests are equal when their uids match, including when both uids are null; the friend,
    // info and flag are ignored.
    return Objects.equals(getUid(), that.getUid());
  }

  @Override
  public final int hashCode() {
    return Objects.hashCode(getUid());
  }

  // Creates an instance without the default field setup.
  public ROFriendRequest(int i) {
  }
}
