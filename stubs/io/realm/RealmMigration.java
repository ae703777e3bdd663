/*
 * In-memory replacement for Realm Java's RealmMigration. The in-memory store starts empty in each
 * process, at the configuration's schema version, so no migration runs.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
