package com.zenrimex.cyvabex.calllog;

import com.zenrimex.cyvabex.friend.ServerFriend;
import unnamed.ServerFriendUtils;
import com.zenrimex.cyvabex.model.Person;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_calllog_OutCallConversationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class OutCallConversation extends RealmObject
        implements com_zenrimex_cyvabex_calllog_OutCallConversationRealmProxyInterface {

    public String uid;
    public String name;
    public ServerFriend serverFriend;
    public long timestamp;
    public long duration;
    public int state;
    public int reason;

    public OutCallConversation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setCallLog(Realm realm, CallLog callLog) {
        realmSet$uid(callLog.getUid());
        realmSet$name(callLog.getName());
        realmSet$serverFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(callLog), false));
        realmSet$timestamp(callLog.getTimestamp());
        realmSet$state(callLog.getState());
        realmSet$reason(callLog.getReason());
        realmSet$duration(callLog.getDuration());
    }

    public String getUid() {
        return realmGet$uid();
    }

    public String getName() {
        return realmGet$name();
    }

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public int getState() {
        return realmGet$state();
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$reason() {
        return reason;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
    }

    @Override
    public int realmGet$state() {
        return state;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$reason(int reason) {
        this.reason = reason;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$state(int state) {
        this.state = state;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
