/* In-memory replacement for Realm Java's RealmObjectSchema: see DynamicRealm, no migration runs. */
package io.realm;

/**
 * Every method throws here; in Realm they read or change a class's schema during a migration.
 */
public final class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private RealmObjectSchema() {
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema removeField(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema removePrimaryKey() {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema addIndex(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        throw DynamicRealm.noMigration();
    }

    public boolean hasField(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema transform(Function function) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema setClassName(String className) {
        throw DynamicRealm.noMigration();
    }
}
