package com.zenrimex.cyvabex.friend;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user the account knows of (friend, stranger, blocked), as the server lists it; one Realm row per
 * uid. relationType 13 is a friend and 16 a blocked user.
 */
public class ServerFriend extends RealmObject {

    @PrimaryKey
    public String uid;
    public String name;
    public String sortKey;
    public int relationType;
    public String cyvabexId;
    public String thumbnailUrl;
    public int serverRelationType;
    public String nickName;
    public String phone;
    public int onlineState;
    public long lastOnlineTime;
    public String avatarUrl;
    public String tag;
    public String version;
    public int mute;
    public int sticky;
    public long premiumDate;
    public long plusDate;
    public long familyDate;
    public long educationDate;
    public String suspect;
    public long banEndTime;
    public String packageName;
    public String relationship;
    public String outPhone;
    public double timestamp;
    public double serverTimestamp;
    public String parentPhone;
    public String loginCountry;
    public long birthday;
    public String gender;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    /** The name the user gave the friend, else the friend's own. */
    public String getDisplayName() {
        return TextUtils.isEmpty(nickName) ? name : nickName;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public boolean isFriendPeople() {
        return relationType == 13;
    }

    public boolean isBlockedPeople() {
        return relationType == 16;
    }

    public String getCyvaBexId() {
        return cyvabexId;
    }

    public void setCyvaBexId(String cyvabexId) {
        this.cyvabexId = cyvabexId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public String getTag() {
        return tag;
    }

    public String getVersion() {
        return version;
    }

    public long getPremiumDate() {
        return premiumDate;
    }

    public long getPlusDate() {
        return plusDate;
    }

    public long getFamilyDate() {
        return familyDate;
    }

    public long getEducationDate() {
        return educationDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getLoginCountry() {
        return loginCountry;
    }
}
