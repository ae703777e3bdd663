/*
 * In-memory replacement for Realm Java's BaseRealm: one thread's handle on a store, with its
 * write transaction. Handles are counted per thread and configuration, as Realm counts them.
 */
package io.realm;

import java.io.Closeable;

public abstract class BaseRealm implements Closeable {

    final RealmConfiguration configuration;
    final InMemoryStore store;
    private boolean inTransaction;
    int references;

    BaseRealm(RealmConfiguration configuration, InMemoryStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction for " + getPath());
        }
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
        store.cancel();
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public long getVersion() {
        return configuration.getSchemaVersion();
    }

    public boolean isEmpty() {
        return store.isEmpty();
    }

    public void deleteAll() {
        store.clear();
    }

    /** The store is shared by all threads, so a handle always reads its latest state. */
    public void refresh() {
    }

    /** Changes reach every handle at once (shared store), as with auto-refresh on. */
    public boolean isAutoRefresh() {
        return true;
    }

    public boolean isFrozen() {
        // Always false here, whereas Realm Java gives true for a handle made by freeze().
        return false;
    }

    public boolean isClosed() {
        return references <= 0;
    }

    @Override
    public void close() {
        if (references > 0 && --references == 0) {
            if (inTransaction) {
                cancelTransaction();
            }
            store.unregister(this, null);
            Realm.forget(this);
        }
    }
}
