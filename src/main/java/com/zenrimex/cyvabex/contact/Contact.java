/*
 * A Realm-stored phone contact that holds a number (value), a device contact id, a name and a sort
 * key, upload and visibility flags, an optional linked ServerFriend and a uid. equals and hashCode
 * use only the value. writeToParcel also writes only the value, so a Contact rebuilt by CREATOR
 * has that value, an empty uid and default values in every other field. getDisplayName chooses the
 * first non-empty text among the uid, the linked friend's uid and the value.
 */
package com.zenrimex.cyvabex.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrimex.cyvabex.friend.ServerFriend;

import unnamed.FriendNameKt;
import unnamed.MtcExtUtils;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class Contact extends RealmObject implements Parcelable {
  /**
   * Rebuilds a Contact from the single string that writeToParcel writes.
   */
  public static final Parcelable.Creator<Contact> CREATOR = new Creator();
  public String value;
  public long androidContactId;
  public boolean uploaded;
  public String name;
  public String nameSortKey;
  public boolean visible;
  public ServerFriend serverFriend;
  public String uid;
  /** Set when the contact's number belongs to an account (RealmHelper's migration adds it). */
  public boolean registered;
  /** Set once the user sent the contact an invitation. */
  public boolean invited;

  public Contact() {
    // Lets a generated proxy subclass prepare itself before the fields are set.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // New contacts start with an empty uid rather than null; getDisplayName treats the two the
    // same because TextUtils.isEmpty accepts both.
    setUid("");
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public long getAndroidContactId() {
    return androidContactId;
  }

  public void setAndroidContactId(long androidContactId) {
    this.androidContactId = androidContactId;
  }

  public boolean isUploaded() {
    return uploaded;
  }

  public void setUploaded(boolean uploaded) {
    this.uploaded = uploaded;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getNameSortKey() {
    return nameSortKey;
  }

  public void setNameSortKey(String nameSortKey) {
    this.nameSortKey = nameSortKey;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public ServerFriend getServerFriend() {
    return serverFriend;
  }

  public void setServerFriend(ServerFriend serverFriend) {
    this.serverFriend = serverFriend;
  }

  /** The linked server friend's uid, or null when there is none. */
  public final String getServerFriendUid() {
    return getServerFriend() != null ? getServerFriend().getUid() : null;
  }

  public final String getServerFriendSortKey() {
    // The key comes from FriendNameKt.getSortKey on the linked friend; with no linked friend the
    // result is null rather than a fallback built from the contact's own name.
    return getServerFriend() != null ? FriendNameKt.getSortKey(getServerFriend()) : null;
  }

  /**
   * Fallback chain, for example: uid "" with a friend uid "abc" gives "abc"; uid "x" gives "x"
   * whatever the friend holds; if both are empty the value is returned, which may itself be null.
   */
  public final String getDisplayName() {
    String name = getUid();
    if (TextUtils.isEmpty(name) && getServerFriend() != null) {
      name = getServerFriend().getUid();
    }
    if (!TextUtils.isEmpty(name)) {
      return name;
    }
    return getValue();
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public final String getPhoneUri() {
    // Builds the URI from the "phone" scheme and the raw value; it does not use the name or the
    // uid.
    return MtcExtUtils.formatUserUri("phone", getValue());
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Only the value is written, so the name, ids, flags, linked friend and uid do not survive a
    // trip through a Parcel.
    dest.writeString(getValue());
  }

  @Override
  public final String toString() {
    return "Contact{" +
        "value='" + getValue() + '\'' +
        ", androidContactId=" + getAndroidContactId() +
        ", name='" + getName() + '\'' +
        ", nameSortKey='" + getNameSortKey() + '\'' +
        ", uid='" + getUid() + '\'' +
        ", serverFriend=" + getServerFriend() +
        ", isUploaded=" + isUploaded() +
        '}';
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass means a proxy subclass instance and a plain Contact are never equal, even
    // when their values match.
    if (o == null || getClass() != o.getClass()) return false;
    Contact contact = (Contact) o;
    if (getValue() != null) {
      // Identity is the value alone: two contacts with the same number but different
      // androidContactId or name are equal, which matches hashCode.
      return getValue().equals(contact.getValue());
    } else {
      return contact.getValue() == null;
    }
  }

  @Override
  public final int hashCode() {
    // A null value hashes to 0, consistent with the branch of equals where two null values are
    // equal.
    return getValue() != null ? getValue().hashCode() : 0;
  }

  // Creates an instance without the default field setup.
  public Contact(int i) {
  }

  /** Reads a Contact in the order writeToParcel writes it. */
  static final class Creator implements Parcelable.Creator<Contact> {
    @Override
    public Contact createFromParcel(Parcel parcel) {
      // The int constructor skips the default setup, so proxy injection and the empty uid are
      // repeated here by hand.
      Contact contact = new Contact(0);
      if (contact instanceof RealmObjectProxy) {
        ((RealmObjectProxy) contact).realm$injectObjectContext();
      }
      contact.setUid("");
      // This is the one string writeToParcel writes; any field added to the parcel must be read
      // here in the same order.
      contact.setValue(parcel.readString());
      return contact;
    }

    @Override
    public Contact[] newArray(int i) {
      return new Contact[i];
    }
  }

  public boolean isRegistered() {
    return registered;
  }

  public void setRegistered(boolean registered) {
    this.registered = registered;
  }
}
