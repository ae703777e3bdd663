/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for WebCallLog. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;


public interface com_zenrimex_cyvabex_db_WebCallLogRealmProxyInterface {
    RealmResults realmGet$webCalls();
    String realmGet$rid();
    String realmGet$name();
    String realmGet$uid();
    boolean realmGet$read();
    int realmGet$status();
    int realmGet$cid();
    long realmGet$timestamp();
    long realmGet$duration();
    void realmSet$rid(String rid);
    void realmSet$timestamp(long timestamp);
    void realmSet$read(boolean read);
    void realmSet$duration(long duration);
    void realmSet$name(String name);
    void realmSet$uid(String uid);
    void realmSet$status(int status);
    void realmSet$cid(int cid);
    void realmSet$webCalls(RealmResults webCalls);
}
