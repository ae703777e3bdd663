/*
 * A Realm record of the message behind a friend request: its imdnId, uid, message index, text,
 * sender, timestamp, group name and read flag. writeToParcel writes eight fields in a fixed order,
 * and FriendRequestInfoCreator reads them in that same order, so a change to one needs the same
 * change in the other. ROFriendRequest.isExpired reads the timestamp from this record and
 * subtracts it from server time in milliseconds. The int constructor gives an instance without
 * setup, which the creator then fills.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class ROFriendRequestInfo extends RealmObject implements Parcelable {
  public String imdnId;
  public String uid;
  public long msgIdx;
  public String message;
  public String from;
  /**
   * ROFriendRequest.isExpired treats this as milliseconds and compares it with ServerTimeSync's
   * server time.
   */
  public long timestamp;
  public String groupName;
  public boolean read;

  public ROFriendRequestInfo() {
    // Lets a generated proxy subclass prepare itself before the fields are set.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getImdnId() {
    return imdnId;
  }

  public void setImdnId(String imdnId) {
    this.imdnId = imdnId;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public long getMsgIdx() {
    return msgIdx;
  }

  public void setMsgIdx(long msgIdx) {
    this.msgIdx = msgIdx;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getFrom() {
    return from;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public boolean isRead() {
    return read;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.getImdnId());
    dest.writeString(this.getUid());
    // msgIdx and timestamp are both written as longs, so swapping their order in either method
    // would still parse but would silently exchange the two values.
    dest.writeLong(this.getMsgIdx());
    dest.writeString(this.getMessage());
    dest.writeString(this.getFrom());
    dest.writeLong(this.getTimestamp());
    dest.writeString(this.getGroupName());
    // The read flag is sent as the byte 1 or 0 and restored as "non-zero means true".
    dest.writeByte(this.isRead() ? (byte) 1 : 0);
  }

  // ParcelCreator#2's lines: the merged creator stays in pending
  public static final Creator<ROFriendRequestInfo> CREATOR = new FriendRequestInfoCreator();

  static final class FriendRequestInfoCreator implements Creator<ROFriendRequestInfo> {
    @Override
    public ROFriendRequestInfo createFromParcel(Parcel parcel) {
      // The int constructor skips setup, so the proxy injection is repeated here before the fields
      // are set.
      ROFriendRequestInfo roFriendRequestInfo = new ROFriendRequestInfo(0);
      if (roFriendRequestInfo instanceof RealmObjectProxy) {
        ((RealmObjectProxy) roFriendRequestInfo).realm$injectObjectContext();
      }
      // The reads below mirror writeToParcel one-for-one: four strings and two longs interleaved,
      // then the group name and the read byte.
      roFriendRequestInfo.setImdnId(parcel.readString());
      roFriendRequestInfo.setUid(parcel.readString());
      roFriendRequestInfo.setMsgIdx(parcel.readLong());
      roFriendRequestInfo.setMessage(parcel.readString());
      roFriendRequestInfo.setFrom(parcel.readString());
      roFriendRequestInfo.setTimestamp(parcel.readLong());
      roFriendRequestInfo.setGroupName(parcel.readString());
      roFriendRequestInfo.setRead(parcel.readByte() != 0);
      return roFriendRequestInfo;
    }

    @Override
    public ROFriendRequestInfo[] newArray(int i) {
      return new ROFriendRequestInfo[i];
    }
  }

  @Override
  public final String toString() {
    // The string includes the full message text and sender, so log output carries the request's
    // content.
    return "ROFriendRequestInfo{" +
        "imdnId='" + getImdnId() + '\'' +
        ", uid='" + getUid() + '\'' +
        ", msgIdx=" + getMsgIdx() +
        ", message='" + getMessage() + '\'' +
        ", from='" + getFrom() + '\'' +
        ", timestamp=" + getTimestamp() +
        ", groupName='" + getGroupName() + '\'' +
        ", read=" + isRead() +
        '}';
  }

  // Creates an instance without the default field setup.
  public ROFriendRequestInfo(int i) {
  }
}
