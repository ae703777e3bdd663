/*
 * Part of the in-memory replacement for Realm Java (io.realm): the data of one Realm file, kept in
 * memory for the life of the process. Each table holds the managed instances of one model class.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class InMemoryStore {

    private static final Map<String, InMemoryStore> STORES = new HashMap<>();
    /** Which store manages an instance; an instance that is in none is unmanaged. */
    private static final Map<Object, InMemoryStore> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());
    /** Objects deleted from a store: no longer valid. */
    private static final Map<Object, Boolean> DELETED = Collections.synchronizedMap(new IdentityHashMap<>());

    final String path;
    private final Map<Class<?>, List<Object>> tables = new HashMap<>();
    final ReentrantLock writeLock = new ReentrantLock();
    private volatile long version;
    private Map<Class<?>, List<Object>> snapshot;
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private InMemoryStore(String path) {
        this.path = path;
    }

    /** The store at a path; a new one runs the configuration's initial data. */
    static InMemoryStore open(RealmConfiguration configuration) {
        InMemoryStore store;
        boolean created = false;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new InMemoryStore(configuration.getPath());
                STORES.put(configuration.getPath(), store);
                created = true;
            }
        }
        if (created && configuration.initialData != null) {
            Realm realm = new Realm(configuration, store);
            realm.executeTransaction(configuration.initialData);
        }
        return store;
    }

    static boolean delete(RealmConfiguration configuration) {
        // This method does not check for open handles, whereas Realm.deleteRealm throws
        // IllegalStateException while an instance of the file is still open.
        synchronized (STORES) {
            InMemoryStore store = STORES.remove(configuration.getPath());
            if (store != null) {
                store.clear();
            }
            return store != null;
        }
    }

    static boolean wasDeleted(Object o) {
        return DELETED.containsKey(o);
    }

    static InMemoryStore ownerOf(Object o) {
        return o == null ? null : OWNERS.get(o);
    }

    long version() {
        return version;
    }

    boolean inWrite() {
        return writeLock.isLocked();
    }

    // ---- transactions ----

    void begin() {
        writeLock.lock();
        synchronized (this) {
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    void commit() {
        synchronized (this) {
            snapshot = null;
            version++;
        }
        writeLock.unlock();
        notifyListeners();
    }

    /** Undoes the objects added and removed since begin; field values set meanwhile stay. */
    void cancel() {
        synchronized (this) {
            if (snapshot != null) {
                for (List<Object> rows : tables.values()) {
                    for (Object o : rows) {
                        OWNERS.remove(o);
                    }
                }
                tables.clear();
                tables.putAll(snapshot);
                for (List<Object> rows : tables.values()) {
                    for (Object o : rows) {
                        OWNERS.put(o, this);
                    }
                }
                snapshot = null;
            }
            version++;
        }
        writeLock.unlock();
    }

    // ---- rows ----

    synchronized List<Object> rows(Class<?> c) {
        List<Object> rows = tables.get(c);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    synchronized boolean isEmpty() {
        for (List<Object> rows : tables.values()) {
            if (!rows.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private List<Object> table(Class<?> c) {
        return tables.computeIfAbsent(c, k -> new ArrayList<>());
    }

    synchronized Object findByPrimaryKey(Class<?> c, Field pk, Object key) {
        for (Object o : table(c)) {
            if (QueryConditions.same(ModelFields.get(o, pk), key, true)) {
                return o;
            }
        }
        return null;
    }

    synchronized <E> E create(Class<E> c, Object primaryKey) {
        E o = ModelFields.newInstance(c);
        Field pk = ModelFields.primaryKey(c);
        if (pk != null) {
            // A null key falls back to the new instance's default field value. Realm's
            // createObject(Class) instead throws RealmException for a class that has a primary
            // key.
            Object key = primaryKey == null ? ModelFields.get(o, pk) : primaryKey;
            if (findByPrimaryKey(c, pk, key) != null) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key);
            }
            if (primaryKey != null) {
                ModelFields.set(o, pk, QueryConditions.convert(primaryKey, pk.getType()));
            }
        }
        adopt(o);
        return o;
    }

    /** Copies an unmanaged object, and the objects it links to, into the store. */
    synchronized Object copyIn(Object src, boolean update, Map<Object, Object> done) {
        if (src == null) {
            return null;
        }
        if (OWNERS.get(src) == this) {
            return src;
        }
        Object copied = done.get(src);
        if (copied != null) {
            return copied;
        }
        Class<?> c = src.getClass();
        Field pk = ModelFields.primaryKey(c);
        Object target = null;
        if (pk != null) {
            Object key = ModelFields.get(src, pk);
            target = findByPrimaryKey(c, pk, key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key);
            }
        }
        boolean fresh = target == null;
        if (fresh) {
            target = ModelFields.newInstance(c);
        }
        done.put(src, target);
        for (Field f : ModelFields.persisted(c)) {
            Object value = managedValue(ModelFields.get(src, f), update, done);
            if (value == null && !fresh && f.getType() == RealmList.class) {
                // Realm keeps a stored object's list: a null one is stored empty.
                RealmList<Object> empty = new RealmList<>();
                empty.store = this;
                value = empty;
            }
            ModelFields.set(target, f, value);
        }
        if (fresh) {
            adopt(target);
        }
        return target;
    }

    private Object managedValue(Object v, boolean update, Map<Object, Object> done) {
        if (v instanceof RealmModel) {
            return copyIn(v, update, done);
        }
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) v) {
                list.add(e instanceof RealmModel ? copyIn(e, update, done) : e);
            }
            list.store = this;
            return list;
        }
        return v;
    }

    private void adopt(Object o) {
        table(o.getClass()).add(o);
        OWNERS.put(o, this);
        for (Field f : ModelFields.persisted(o.getClass())) {
            Object v = ModelFields.get(o, f);
            if (f.getType() == RealmList.class) {
                RealmList<?> list = v == null ? new RealmList<>() : (RealmList<?>) v;
                list.store = this;
                ModelFields.set(o, f, list);
            }
        }
        for (Field f : ModelFields.linkingObjects(o.getClass())) {
            ModelFields.set(o, f, RealmResults.linkingTo(this, o, f));
        }
        version++;
    }

    synchronized void delete(Object o) {
        List<Object> rows = tables.get(o.getClass());
        if (rows == null || !removeIdentity(rows, o)) {
            return;
        }
        OWNERS.remove(o);
        DELETED.put(o, true);
        // Links to a deleted object become null, and lists drop it.
        for (List<Object> table : tables.values()) {
            for (Object row : table) {
                for (Field f : ModelFields.persisted(row.getClass())) {
                    Object v = ModelFields.get(row, f);
                    if (v == o) {
                        ModelFields.set(row, f, null);
                    } else if (v instanceof RealmList) {
                        ((RealmList<?>) v).removeIdentity(o);
                    }
                }
            }
        }
        version++;
    }

    synchronized void deleteAll(Class<?> c) {
        for (Object o : rows(c)) {
            delete(o);
        }
    }

    synchronized void clear() {
        for (List<Object> rows : tables.values()) {
            for (Object o : rows) {
                OWNERS.remove(o);
            }
        }
        tables.clear();
        version++;
    }

    private static boolean removeIdentity(List<?> list, Object o) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == o) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    /** A detached copy: the object graph to the given depth, no longer managed. */
    static Object copyOut(Object o, int depth, Map<Object, Object> done) {
        if (o == null) {
            return null;
        }
        Object copied = done.get(o);
        if (copied != null) {
            return copied;
        }
        Object copy = ModelFields.newInstance(o.getClass());
        done.put(o, copy);
        for (Field f : ModelFields.persisted(o.getClass())) {
            Object v = ModelFields.get(o, f);
            if (v instanceof RealmModel) {
                v = depth > 0 ? copyOut(v, depth - 1, done) : null;
            } else if (v instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object e : (RealmList<?>) v) {
                    if (e instanceof RealmModel) {
                        if (depth > 0) {
                            list.add(copyOut(e, depth - 1, done));
                        }
                    } else {
                        list.add(e);
                    }
                }
                v = list;
            }
            ModelFields.set(copy, f, v);
        }
        return copy;
    }

    /** What a listener compares: each field, with links and list elements taken by identity and their own fields. */
    static List<Object> rowState(Object o) {
        return rowState(o, 1);
    }

    /** A linked object counts by identity and, depth levels down, by its own fields (as Realm reports a row whose links changed). */
    private static Object linkState(Object e, int depth) {
        return depth > 0 ? List.of(System.identityHashCode(e), rowState(e, depth - 1)) : System.identityHashCode(e);
    }

    private static List<Object> rowState(Object o, int depth) {
        List<Object> state = new ArrayList<>();
        for (Field f : ModelFields.persisted(o.getClass())) {
            Object v = ModelFields.get(o, f);
            if (v instanceof Collection) {
                List<Object> ids = new ArrayList<>();
                for (Object e : (Collection<?>) v) {
                    ids.add(e instanceof RealmModel ? linkState(e, depth) : e);
                }
                state.add(ids);
            } else if (v instanceof RealmModel) {
                state.add(linkState(v, depth));
            } else if (v instanceof byte[]) {
                state.add(java.util.Arrays.toString((byte[]) v));
            } else {
                state.add(v);
            }
        }
        return state;
    }

    // ---- change listeners ----

    /** A listener on a Realm, a collection or an object, told on the thread that added it. */
    abstract static class Registration {
        final Object owner;
        final Object listener;
        final Handler handler;

        Registration(Object owner, Object listener) {
            this.owner = owner;
            this.listener = listener;
            Looper looper = Looper.myLooper();
            this.handler = looper == null ? null : new Handler(looper);
        }

        /** Compares with the last state; true when the listener is to be told. */
        abstract boolean changed();

        abstract void deliver();

        void post() {
            if (handler == null) {
                // Without a Looper, the listener runs at once on the committing thread. Realm Java
                // instead refuses to add a change listener on a thread without a Looper.
                deliver();
            } else {
                handler.post(this::deliver);
            }
        }
    }

    void register(Registration r) {
        registrations.add(r);
    }

    void unregister(Object owner, Object listener) {
        for (Registration r : registrations) {
            if (r.owner == owner && (listener == null || Objects.equals(r.listener, listener))) {
                registrations.remove(r);
            }
        }
    }

    private void notifyListeners() {
        for (Registration r : registrations) {
            if (r.changed()) {
                r.post();
            }
        }
    }
}
