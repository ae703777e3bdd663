/*
 * In-memory replacement for Realm Java's RealmObject, the base of the app's models. An object is
 * managed once the store holds it (copyToRealm, createObject); the static forms take any model.
 */
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class RealmObject implements RealmModel {

    public static boolean isManaged(RealmModel object) {
        return InMemoryStore.ownerOf(object) != null;
    }

    /** An unmanaged object is valid; a managed one until it is deleted. */
    public static boolean isValid(RealmModel object) {
        return object != null && !InMemoryStore.wasDeleted(object);
    }

    /**
     * Always true here; in Realm an object found by an async query is not loaded until that query
     * completes.
     */
    public static boolean isLoaded(RealmModel object) {
        return true;
    }

    public static boolean isFrozen(RealmModel object) {
        return false;
    }

    public static void deleteFromRealm(RealmModel object) {
        InMemoryStore store = InMemoryStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.delete(object);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmChangeListener<E> listener) {
        register(object, listener);
    }

    public static <E extends RealmModel> void addChangeListener(E object, RealmObjectChangeListener<E> listener) {
        register(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmChangeListener<E> listener) {
        unregister(object, listener);
    }

    public static <E extends RealmModel> void removeChangeListener(E object, RealmObjectChangeListener<E> listener) {
        unregister(object, listener);
    }

    public static <E extends RealmModel> void removeAllChangeListeners(E object) {
        unregister(object, null);
    }

    /**
     * No null check on the listener here; Realm throws IllegalArgumentException for a null
     * listener.
     */
    private static void register(RealmModel object, Object listener) {
        InMemoryStore store = InMemoryStore.ownerOf(object);
        if (store == null) {
            throw new IllegalArgumentException("Only RealmObjects managed by Realm can be observed.");
        }
        store.register(new ObjectRegistration(object, listener, store));
    }

    private static void unregister(RealmModel object, Object listener) {
        InMemoryStore store = InMemoryStore.ownerOf(object);
        if (store != null) {
            store.unregister(object, listener);
        }
    }

    /** The Realm the object is stored in; null for an unmanaged object. */
    public Realm getRealm() {
        InMemoryStore store = InMemoryStore.ownerOf(this);
        return store == null ? null : new Realm(null, store);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isLoaded() {
        return true;
    }

    public final boolean load() {
        return true;
    }

    /**
     * Always false, even on what freeze() returns; in Realm a frozen object reports true.
     */
    public final boolean isFrozen() {
        return false;
    }

    /**
     * A snapshot of a managed object that later writes don't change (here a detached copy of its
     * graph); as in Realm, an unmanaged object can't be frozen.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> E freeze() {
        if (!isManaged(this)) {
            throw new IllegalStateException("Unmanaged objects cannot be frozen.");
        }
        return (E) InMemoryStore.copyOut(this, Integer.MAX_VALUE, new HashMap<>());
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        register(this, listener);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        register(this, listener);
    }

    public final void removeChangeListener(RealmChangeListener listener) {
        unregister(this, listener);
    }

    public final void removeChangeListener(RealmObjectChangeListener listener) {
        unregister(this, listener);
    }

    public final void removeAllChangeListeners() {
        unregister(this, null);
    }

    /** Tells its listener when a field of the object changed, or the object was deleted. */
    private static final class ObjectRegistration extends InMemoryStore.Registration implements ObjectChangeSet {
        private final InMemoryStore store;
        private List<Object> last;
        private boolean deleted;
        private String[] changedFields = new String[0];

        ObjectRegistration(RealmModel object, Object listener, InMemoryStore store) {
            super(object, listener);
            this.store = store;
            this.last = InMemoryStore.rowState(object);
        }

        @Override
        boolean changed() {
            if (deleted) {
                return false;
            }
            if (InMemoryStore.ownerOf(owner) != store) {
                deleted = true;
                return true;
            }
            List<Object> now = InMemoryStore.rowState(owner);
            List<String> fields = new ArrayList<>();
            List<java.lang.reflect.Field> all = ModelFields.persisted(owner.getClass());
            for (int i = 0; i < now.size(); i++) {
                if (!java.util.Objects.equals(now.get(i), last.get(i))) {
                    fields.add(all.get(i).getName());
                }
            }
            last = now;
            changedFields = fields.toArray(new String[0]);
            return !fields.isEmpty();
        }

        @Override
        @SuppressWarnings("unchecked")
        void deliver() {
            if (listener instanceof RealmObjectChangeListener) {
                ((RealmObjectChangeListener<Object>) listener).onChange(owner, this);
            } else {
                ((RealmChangeListener<Object>) listener).onChange(owner);
            }
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }

        @Override
        public String[] getChangedFields() {
            return changedFields.clone();
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            for (String f : changedFields) {
                if (f.equals(fieldName)) {
                    return true;
                }
            }
            return false;
        }
    }
}
