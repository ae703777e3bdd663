/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for Conversation. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;

import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

/**
 * Each Conversation field has a get and set pair named realmGet$ or realmSet$ plus the field's
 * exact name and type. A field added to or renamed in the model needs both accessors changed here.
 */
public interface com_zenrimex_cyvabex_calllog_ConversationRealmProxyInterface {
    int realmGet$atAllCount();
    int realmGet$atSelfCount();
    /**
     * Linked objects come back as the model references themselves.
     */
    CallConversation realmGet$callConversation();
    CallLog realmGet$callLog();
    String realmGet$content();
    String realmGet$draft();
    int realmGet$index();
    int realmGet$mute();
    String realmGet$name();
    ServerFriend realmGet$serverFriend();
    ServerGroup realmGet$serverGroup();
    int realmGet$sticky();
    long realmGet$timestamp();
    String realmGet$type();
    String realmGet$uid();
    int realmGet$unreadCount();
    String realmGet$uri();
    void realmSet$atAllCount(int atAllCount);
    void realmSet$atSelfCount(int atSelfCount);
    void realmSet$callConversation(CallConversation callConversation);
    void realmSet$callLog(CallLog callLog);
    void realmSet$content(String content);
    void realmSet$draft(String draft);
    void realmSet$index(int index);
    void realmSet$mute(int mute);
    void realmSet$name(String name);
    void realmSet$serverFriend(ServerFriend serverFriend);
    void realmSet$serverGroup(ServerGroup serverGroup);
    void realmSet$sticky(int sticky);
    void realmSet$timestamp(long timestamp);
    void realmSet$type(String type);
    void realmSet$uid(String uid);
    void realmSet$unreadCount(int unreadCount);
    void realmSet$uri(String uri);
}
