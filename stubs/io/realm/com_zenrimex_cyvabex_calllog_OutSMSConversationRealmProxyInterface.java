/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for OutSMSConversation. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;

import com.zenrimex.cyvabex.friend.ServerFriend;

public interface com_zenrimex_cyvabex_calllog_OutSMSConversationRealmProxyInterface {
    String realmGet$content();
    String realmGet$phone();
    ServerFriend realmGet$serverFriend();
    long realmGet$timestamp();
    String realmGet$uid();
    int realmGet$unreadCount();
    void realmSet$content(String content);
    void realmSet$phone(String phone);
    void realmSet$serverFriend(ServerFriend serverFriend);
    void realmSet$timestamp(long timestamp);
    void realmSet$uid(String uid);
    void realmSet$unreadCount(int unreadCount);
}
