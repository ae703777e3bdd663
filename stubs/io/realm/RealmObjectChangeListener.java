/* In-memory replacement for Realm Java's RealmObjectChangeListener. */
package io.realm;

public interface RealmObjectChangeListener<T> {
    void onChange(T t, ObjectChangeSet changeSet);
}
