/*
 * Holds the current Realm together with a shared reference count. setCurrent stores the instance,
 * marks the thread-local slot and increments the count. clear reverses those steps and fails if
 * the count drops below zero, so each clear must follow a setCurrent.
 */
package unnamed;

import io.realm.Realm;

public final class RealmReferenceHolder extends ThreadSlot {
    public Realm realm;

    @Override
    public final void setCurrent(Realm realmInstance) {
        this.realm = realmInstance;
        threadLocal.set(0);
        refCount.incrementAndGet();
    }

    @Override
    public final void clear() {
        // The path is read before realm is nulled so the error message can name it; calling clear
        // without a prior setCurrent throws NullPointerException here.
        String path = this.realm.configuration.path;
        threadLocal.set(null);
        this.realm = null;
        if (refCount.decrementAndGet() < 0) {
            CoroutineStateErrors.fail(StringUtils3.concat("Global reference counter of Realm", path, " not be negative."));
        }
    }

    @Override
    public final Realm getCurrent() {
        return this.realm;
    }

    @Override
    public final int getDepth() {
        return refCount.get();
    }

    @Override
    public final boolean isActive() {
        return this.realm != null;
    }
}
