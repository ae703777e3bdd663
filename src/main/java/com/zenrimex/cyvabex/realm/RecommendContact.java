package com.zenrimex.cyvabex.realm;

import android.text.TextUtils;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A person the account may know (a contact on the app, or someone with mutual friends), as the
 * server recommends them; one Realm row per uid. The fields are the "RecommendContact" table that
 * RealmHelper's migration builds (steps 42 to 164).
 */
public class RecommendContact extends RealmObject {

    /**
     * One row per uid. A second row with the same uid can only be written as an update.
     */
    @PrimaryKey
    public String uid;
    public String uri;
    public String source;
    public int mutualNumber;
    public boolean deleted;
    public String name;
    public long createDate;
    /**
     * Null when no ServerFriend row is linked; getDisplayName and isFriend both allow for that.
     */
    public ServerFriend serverFriend;
    public boolean canDisplayInFriendsTab;
    public boolean read;
    /**
     * The server's order. The friends tab query sorts by it, lowest first.
     */
    public int index;
    public boolean invited;

    public String getUid() {
        return uid;
    }

    public String getUri() {
        return uri;
    }

    public String getSource() {
        return source;
    }

    public int getMutualNumber() {
        return mutualNumber;
    }

    public String getName() {
        return name;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    /** The friend's display name once they are a friend here, else the recommended name. */
    public String getDisplayName() {
        return serverFriend != null && !TextUtils.isEmpty(serverFriend.getDisplayName()) ? serverFriend.getDisplayName() : name;
    }

    public boolean isFriend() {
        return serverFriend != null && serverFriend.isFriendPeople();
    }

    /** A CyvaBex account (a server uid), not a phone contact only (MtcExtUtils.Mtc_UserIsValidUid). */
    public boolean isCyvaBex() {
        // A null or empty uid is never a CyvaBex account.
        return !TextUtils.isEmpty(uid) && uid.startsWith("9999_");
    }

    public boolean isRead() {
        return read;
    }

    public int getIndex() {
        return index;
    }

    public void setCanDisplayInFriendsTab(boolean canDisplayInFriendsTab) {
        this.canDisplayInFriendsTab = canDisplayInFriendsTab;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }
}
