/* In-memory replacement for Realm Java's RealmSchema: see DynamicRealm, no migration runs. */
package io.realm;

public final class RealmSchema {

    private RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema create(String className) {
        throw DynamicRealm.noMigration();
    }

    public void remove(String className) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema rename(String oldClassName, String newClassName) {
        throw DynamicRealm.noMigration();
    }

    /**
     * Always throws here, unlike Realm, which returns whether the schema holds the class.
     */
    public boolean contains(String className) {
        throw DynamicRealm.noMigration();
    }
}
