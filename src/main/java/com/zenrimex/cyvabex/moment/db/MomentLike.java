/*
 * Realm-stored record of a like on a moment, holding a uid, a display name and a linked
 * ServerFriend behind plain getters and setters.
 */
package com.zenrimex.cyvabex.moment.db;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;

public class MomentLike extends RealmObject {
    public String uid;
    public String name;
    public ServerFriend serverFriend;

    /**
     * Realm needs this public no-argument constructor to create instances when it reads them back.
     */
    public MomentLike() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }
}
