/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for Moment. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;

import com.zenrimex.cyvabex.friend.ServerFriend;
import io.realm.RealmList;

public interface com_zenrimex_cyvabex_moment_db_MomentRealmProxyInterface {
    long realmGet$createTime();
    String realmGet$description();
    RealmList realmGet$fileList();
    long realmGet$id();
    boolean realmGet$isLiked();
    Double realmGet$latitude();
    RealmList realmGet$likeList();
    Double realmGet$longitude();
    String realmGet$momentId();
    String realmGet$momentSource();
    String realmGet$momentUuid();
    String realmGet$name();
    long realmGet$serverCreateTime();
    ServerFriend realmGet$serverFriend();
    long realmGet$serverUpdateTime();
    boolean realmGet$showMoment();
    boolean realmGet$showSquare();
    int realmGet$status();
    String realmGet$type();
    String realmGet$uid();
    int realmGet$userStatus();
    void realmSet$createTime(long createTime);
    void realmSet$description(String description);
    void realmSet$fileList(RealmList fileList);
    void realmSet$id(long id);
    void realmSet$isLiked(boolean isLiked);
    void realmSet$latitude(Double latitude);
    void realmSet$likeList(RealmList likeList);
    void realmSet$longitude(Double longitude);
    void realmSet$momentId(String momentId);
    void realmSet$momentSource(String momentSource);
    void realmSet$momentUuid(String momentUuid);
    void realmSet$name(String name);
    void realmSet$serverCreateTime(long serverCreateTime);
    void realmSet$serverFriend(ServerFriend serverFriend);
    void realmSet$serverUpdateTime(long serverUpdateTime);
    void realmSet$showMoment(boolean showMoment);
    void realmSet$showSquare(boolean showSquare);
    void realmSet$status(int status);
    void realmSet$type(String type);
    void realmSet$uid(String uid);
    void realmSet$userStatus(int userStatus);
}
