package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

/** A member of a group; its id is the group id and the member's uid joined by a dot. */
public class ServerMember extends RealmObject {

    /**
     * The key is "groupId.uid", unique per group and user.
     */
    @PrimaryKey
    public String id;
    public String name;
    public String uid;
    public int relationType;
    public ServerFriend serverFriend;
    public String sortKey;
    /** The group whose member list holds this row (transient: JSON copies leave it out). */
    @LinkingObjects("serverMembers")
    public transient RealmResults<ServerGroup> serverGroups;
    /** A detached member's detached group (search results carry it). */
    @Ignore
    public ServerGroup unManagedServerGroup;
    /** A detached member's avatar thumbnail (ServerGroupInviteInfo's preview members carry it). */
    @Ignore
    public String thumbnailUrl;

    public static String generateId(String groupId, String uid) {
        // Group "g1" and uid "u7" give "g1.u7".
        return groupId + "." + uid;
    }

    public static String joinWithDot(String groupId, String uid) {
        return generateId(groupId, uid);
    }

    public String getId() {
        return id;
    }

    /** The id of the group this member row belongs to: the part of the id before the dot. */
    public String getGroupId() {
        // Splits at the first dot: "g1.u7" gives "g1". An id without a dot, or a null id, gives
        // null.
        return id == null || id.indexOf('.') < 0 ? null : id.substring(0, id.indexOf('.'));
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /** The name the group shows for the member: its name there, else its friend's name. */
    public String getDisplayName() {
        // The friend's name is used only when the group name is null or empty. With no friend row,
        // that null or empty name is returned.
        if ((name == null || name.isEmpty()) && serverFriend != null) {
            return serverFriend.getDisplayName();
        }
        return name;
    }

    /** The member's name in the group, which the member sets as its alias there. */
    public String getAlias() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public ServerGroup getRealmServerGroup() {
        // Null for a detached member, or for a row that no group's list holds.
        return serverGroups == null || serverGroups.isEmpty() ? null : serverGroups.first();
    }

    /** Relation 257 is the group's owner. */
    public boolean isOwner() {
        // Only this exact relation value counts as owner.
        return relationType == 257;
    }

    public boolean isFriend() {
        // Both checks are false when the member has no friend row.
        return serverFriend != null && serverFriend.isFriendPeople();
    }

    public boolean isBlocked() {
        return serverFriend != null && serverFriend.isBlockedPeople();
    }

    public ServerGroup getUnManagedServerGroup() {
        return unManagedServerGroup;
    }

    public void setUnManagedServerGroup(ServerGroup group) {
        this.unManagedServerGroup = group;
    }
}
