/* In-memory replacement for Realm Java's DynamicRealmObject: see DynamicRealm, no migration runs. */
package io.realm;

import java.util.Date;

public final class DynamicRealmObject implements RealmModel {

    private DynamicRealmObject() {
    }

    public DynamicRealm getDynamicRealm() {
        throw DynamicRealm.noMigration();
    }

    public boolean isNull(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public boolean hasField(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public String getString(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public int getInt(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public long getLong(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public boolean getBoolean(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public double getDouble(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public Date getDate(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public DynamicRealmObject getObject(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmList<DynamicRealmObject> getList(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public void setString(String fieldName, String value) {
        throw DynamicRealm.noMigration();
    }

    public void setInt(String fieldName, int value) {
        throw DynamicRealm.noMigration();
    }

    public void setLong(String fieldName, long value) {
        throw DynamicRealm.noMigration();
    }

    public void setBoolean(String fieldName, boolean value) {
        throw DynamicRealm.noMigration();
    }

    public void setDouble(String fieldName, double value) {
        throw DynamicRealm.noMigration();
    }

    public void setDate(String fieldName, Date value) {
        throw DynamicRealm.noMigration();
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        throw DynamicRealm.noMigration();
    }

    public void set(String fieldName, Object value) {
        throw DynamicRealm.noMigration();
    }

    public void setNull(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public void deleteFromRealm() {
        throw DynamicRealm.noMigration();
    }
}
