package com.zenrimex.cyvabex.calllog;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.friend.ServerFriend;
import unnamed.ServerFriendUtils;
import com.zenrimex.cyvabex.model.Person;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_calllog_OutSMSConversationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class OutSMSConversation extends RealmObject
        implements com_zenrimex_cyvabex_calllog_OutSMSConversationRealmProxyInterface {

    public String uid;
    public ServerFriend serverFriend;
    public String content;
    public long timestamp;
    public String phone;
    public int unreadCount;

    public OutSMSConversation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setCallLog(Realm realm, CallLog callLog) {
        realmSet$uid(callLog.getUid());
        realmSet$serverFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(callLog), false));
        realmSet$content(callLog.getContent());
        realmSet$phone(callLog.getOutPhone());
        realmSet$timestamp(callLog.getTimestamp());
    }

    public String getUid() {
        return realmGet$uid();
    }

    @NonNull
    /** The row's title: the friend's name when the number belongs to one, else the number. */
    public String getDisplayName() {
        ServerFriend friend = realmGet$serverFriend();
        return friend != null ? friend.getDisplayName() : realmGet$phone();
    }

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    public String getContent() {
        return realmGet$content();
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public int getUnreadCount() {
        return realmGet$unreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        realmSet$unreadCount(unreadCount);
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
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
    public int realmGet$unreadCount() {
        return unreadCount;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$unreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
