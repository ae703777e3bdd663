/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for ServerPeople. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;

import com.zenrimex.cyvabex.db.ServerFamily;
import com.zenrimex.cyvabex.friend.ServerFriend;

/**
 * One get and set pair per ServerPeople field, named after it exactly. Adding or renaming a model
 * field means changing both here.
 */
public interface com_zenrimex_cyvabex_db_ServerPeopleRealmProxyInterface {
    String realmGet$id();
    long realmGet$joinTime();
    String realmGet$memberName();
    int realmGet$memberStatus();
    ServerFamily realmGet$serverFamily();
    ServerFriend realmGet$serverFriend();
    String realmGet$uid();
    void realmSet$id(String id);
    void realmSet$joinTime(long joinTime);
    void realmSet$memberName(String memberName);
    void realmSet$memberStatus(int memberStatus);
    void realmSet$serverFamily(ServerFamily serverFamily);
    void realmSet$serverFriend(ServerFriend serverFriend);
    void realmSet$uid(String uid);
}
