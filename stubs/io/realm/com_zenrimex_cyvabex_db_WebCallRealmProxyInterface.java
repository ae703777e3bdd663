/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for WebCall. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;


public interface com_zenrimex_cyvabex_db_WebCallRealmProxyInterface {
    RealmList realmGet$logs();
    String realmGet$description();
    String realmGet$label();
    String realmGet$name();
    String realmGet$pwd();
    String realmGet$thumbnail();
    String realmGet$thumbnailLocal();
    String realmGet$url();
    String realmGet$wid();
    boolean realmGet$removed();
    int realmGet$type();
    long realmGet$timestamp();
    void realmSet$description(String description);
    void realmSet$label(String label);
    void realmSet$logs(RealmList logs);
    void realmSet$name(String name);
    void realmSet$pwd(String pwd);
    void realmSet$removed(boolean removed);
    void realmSet$thumbnail(String thumbnail);
    void realmSet$thumbnailLocal(String thumbnailLocal);
    void realmSet$timestamp(long timestamp);
    void realmSet$type(int type);
    void realmSet$url(String url);
    void realmSet$wid(String wid);
}
