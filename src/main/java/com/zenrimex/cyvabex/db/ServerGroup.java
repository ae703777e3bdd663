package com.zenrimex.cyvabex.db;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A group the account belongs to, with its members; one Realm row per group id. */
public class ServerGroup extends RealmObject {

    @PrimaryKey
    public String id;
    public String name;
    public String sortKey;
    public int relationType;
    public long updateTime;
    public String tag;
    public String category;
    public int mute;
    public int sticky;
    public int permission;
    public int groupIndex;
    public RealmList<ServerMember> serverMembers;

    /** Stores the group with its members, or updates the row of its id; returns the stored group. */
    public static ServerGroup add2RealmInTransaction(Realm realm, ServerGroup group) {
        return realm.copyToRealmOrUpdate(group);
    }

    public String getId() {
        return id;
    }

    /** The group's uid, as conversations and call logs name it: its id. */
    public String getUid() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public String getCategory() {
        return category;
    }

    public int getSticky() {
        return sticky;
    }

    public void setSticky(int sticky) {
        this.sticky = sticky;
    }

    /** 1 puts the group's conversation on top. */
    public boolean isSticky() {
        return sticky == 1;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public RealmList<ServerMember> getServerMembers() {
        return serverMembers;
    }
}
