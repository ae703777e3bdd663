/* In-memory replacement for Realm Java's OrderedRealmCollectionChangeListener. */
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
