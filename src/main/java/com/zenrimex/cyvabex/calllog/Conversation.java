package com.zenrimex.cyvabex.calllog;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_calllog_ConversationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Conversation extends RealmObject implements com_zenrimex_cyvabex_calllog_ConversationRealmProxyInterface {

    public String uid;
    public String name;
    public int unreadCount;
    public long timestamp;
    public String type;
    public String content;
    public String uri;
    public CallLog callLog;
    public ServerFriend serverFriend;
    public ServerGroup serverGroup;
    public CallConversation callConversation;
    public int index;
    public String draft;
    public int mute;
    public int sticky; // 1:置顶
    public int atSelfCount;
    public int atAllCount;
    public boolean hidden;
    public String category;

    public String displayMemberName = "";

    public Conversation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name("");
        realmSet$type("");
        realmSet$content("");
        realmSet$draft("");
    }

    public String getUri() {
        return realmGet$uri();
    }

    public void setUri(String uri) {
        realmSet$uri(uri);
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getUnreadCount() {
        return realmGet$unreadCount();
    }

    public void setUnreadCount(int unreadCount) {
        realmSet$unreadCount(unreadCount);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public void setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
    }

    @Deprecated
    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Deprecated
    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    public void setServerFriend(ServerFriend serverFriend) {
        realmSet$serverFriend(serverFriend);
    }

    public ServerGroup getServerGroup() {
        return realmGet$serverGroup();
    }

    public void setServerGroup(ServerGroup serverGroup) {
        realmSet$serverGroup(serverGroup);
    }

    public CallLog getCallLog() {
        return realmGet$callLog();
    }

    public void setCallLog(CallLog callLog) {
        realmSet$callLog(callLog);
    }

    public CallConversation getCallConversation() {
        return realmGet$callConversation();
    }

    public void setCallConversation(CallConversation callConversation) {
        realmSet$callConversation(callConversation);
    }

    public void setIndex(int index) {
        realmSet$index(index);
    }

    public String getDraft() {
        return realmGet$draft();
    }

    public void setDraft(String draft) {
        realmSet$draft(draft);
    }

    public boolean isMute() {
        return realmGet$mute() == 1;
    }

    public void setMute(int mute) {
        realmSet$mute(mute);
    }

    public void setSticky(int sticky) {
        realmSet$sticky(sticky);
    }

    public boolean isSticky() {
        return realmGet$sticky() == 1;
    }

    public int getAtSelfCount() {
        return realmGet$atSelfCount();
    }

    public void setAtSelfCount(int atSelfCount) {
        realmSet$atSelfCount(atSelfCount);
    }

    public int getAtAllCount() {
        return realmGet$atAllCount();
    }

    public void setAtAllCount(int atAllCount) {
        realmSet$atAllCount(atAllCount);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "uid='" + realmGet$uid() + "'" +
                ", name='" + realmGet$name() + "'" +
                ", timestamp=" + realmGet$timestamp() +
                ", type='" + realmGet$type() + "'" +
                ", content='" + realmGet$content() + "'" +
                ", callLog=" + realmGet$callLog() +
                "}";
    }

    public void setDisplayMemberName(String displayMemberName) {
        this.displayMemberName = displayMemberName;
    }

    public String getDisplayMemberName() {
        return displayMemberName;
    }

    @Override
    public int realmGet$atAllCount() {
        return atAllCount;
    }

    @Override
    public int realmGet$atSelfCount() {
        return atSelfCount;
    }

    @Override
    public CallConversation realmGet$callConversation() {
        return callConversation;
    }

    @Override
    public CallLog realmGet$callLog() {
        return callLog;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$draft() {
        return draft;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public int realmGet$mute() {
        return mute;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
    }

    @Override
    public ServerGroup realmGet$serverGroup() {
        return serverGroup;
    }

    @Override
    public int realmGet$sticky() {
        return sticky;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public String realmGet$type() {
        return type;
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
    public String realmGet$uri() {
        return uri;
    }

    @Override
    public void realmSet$atAllCount(int atAllCount) {
        this.atAllCount = atAllCount;
    }

    @Override
    public void realmSet$atSelfCount(int atSelfCount) {
        this.atSelfCount = atSelfCount;
    }

    @Override
    public void realmSet$callConversation(CallConversation callConversation) {
        this.callConversation = callConversation;
    }

    @Override
    public void realmSet$callLog(CallLog callLog) {
        this.callLog = callLog;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$draft(String draft) {
        this.draft = draft;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$mute(int mute) {
        this.mute = mute;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$serverGroup(ServerGroup serverGroup) {
        this.serverGroup = serverGroup;
    }

    @Override
    public void realmSet$sticky(int sticky) {
        this.sticky = sticky;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$unreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }
}
