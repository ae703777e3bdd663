/*
 * In-memory replacement for Realm Java: the accessor interface that Realm's annotation processor
 * writes for MomentFile. The in-memory store reads and writes the model's fields itself; the model
 * implements these accessors over its own fields.
 */
package io.realm;


public interface com_zenrimex_cyvabex_moment_db_MomentFileRealmProxyInterface {
    long realmGet$duration();
    int realmGet$height();
    long realmGet$id();
    String realmGet$mimeType();
    long realmGet$size();
    String realmGet$uri();
    String realmGet$url();
    int realmGet$width();
    void realmSet$duration(long duration);
    void realmSet$height(int height);
    void realmSet$id(long id);
    void realmSet$mimeType(String mimeType);
    void realmSet$size(long size);
    void realmSet$uri(String uri);
    void realmSet$url(String url);
    void realmSet$width(int width);
}
