package com.zenrimex.cyvabex.db;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A member of a group; its id is the group id and the member's uid joined by a dot. */
public class ServerMember extends RealmObject {

    @PrimaryKey
    public String id;
    public String name;
    public String uid;
    public int relationType;
    public ServerFriend serverFriend;
    public String sortKey;

    public static String generateId(String groupId, String uid) {
        return groupId + "." + uid;
    }

    public static String joinWithDot(String groupId, String uid) {
        return generateId(groupId, uid);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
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

    public String getSortKey() {
        return sortKey;
    }
}
