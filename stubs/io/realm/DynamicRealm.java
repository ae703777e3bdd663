/*
 * In-memory replacement for Realm Java's DynamicRealm, the handle a RealmMigration gets. The
 * in-memory store starts empty at the configuration's schema version in each process and its
 * schema is the model classes, so no migration runs and no DynamicRealm is made: the dynamic
 * schema API (DynamicRealm, RealmSchema, RealmObjectSchema, DynamicRealmObject) keeps only the
 * members the app's migration calls, and each says so if reached.
 */
package io.realm;

public final class DynamicRealm {

    private DynamicRealm() {
    }

    static UnsupportedOperationException noMigration() {
        return new UnsupportedOperationException("The in-memory Realm has no stored schema to migrate");
    }

    public RealmSchema getSchema() {
        throw noMigration();
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        throw noMigration();
    }

    public DynamicRealmObject createObject(String className) {
        throw noMigration();
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        throw noMigration();
    }

    public void delete(String className) {
        throw noMigration();
    }
}
