/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for OutCallConversation. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;

import com.zenrimex.cyvabex.friend.ServerFriend;

public interface com_zenrimex_cyvabex_calllog_OutCallConversationRealmProxyInterface {
    long realmGet$duration();
    String realmGet$name();
    int realmGet$reason();
    ServerFriend realmGet$serverFriend();
    int realmGet$state();
    long realmGet$timestamp();
    String realmGet$uid();
    void realmSet$duration(long duration);
    void realmSet$name(String name);
    void realmSet$reason(int reason);
    void realmSet$serverFriend(ServerFriend serverFriend);
    void realmSet$state(int state);
    void realmSet$timestamp(long timestamp);
    void realmSet$uid(String uid);
}
