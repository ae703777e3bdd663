/*
 * In-memory replacement for Realm Java's DynamicRealm, the handle a migration gets. The in-memory
 * store never migrates (see RealmMigration), so no instance is made.
 */
package io.realm;

public final class DynamicRealm {
    private DynamicRealm() {
    }
}
