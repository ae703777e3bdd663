/*
 * In-memory replacement for Realm Java's RealmList: a list field of a model. Once its object is in
 * the store, an object added to it is copied into the store as Realm does.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    /** The store of the object that holds this list; null while unmanaged. */
    transient InMemoryStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        for (E e : objects) {
            add(e);
        }
    }

    @SuppressWarnings("unchecked")
    private E managed(E e) {
        if (store != null && e instanceof RealmModel) {
            return (E) store.copyIn(e, true, new IdentityHashMap<>());
        }
        return e;
    }

    @Override
    public boolean add(E e) {
        return super.add(managed(e));
    }

    @Override
    public void add(int index, E e) {
        super.add(index, managed(e));
    }

    @Override
    public E set(int index, E e) {
        return super.set(index, managed(e));
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            changed |= add(e);
        }
        return changed;
    }

    void removeIdentity(Object o) {
        for (int i = size() - 1; i >= 0; i--) {
            if (get(i) == o) {
                super.remove(i);
            }
        }
    }

    /**
     * Realm throws UnsupportedOperationException from where(), the aggregates and
     * deleteAllFromRealm on an unmanaged list; this stub serves them from the list's own elements.
     */
    @Override
    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        InMemoryStore s = store;
        Class<E> clazz = isEmpty() ? null : (Class<E>) get(0).getClass();
        return new RealmQuery<>(new Realm(null, s), clazz, () -> new ArrayList<>(this));
    }

    public RealmResults<E> sort(String field) {
        return where().sort(field).findAll();
    }

    public RealmResults<E> sort(String field, Sort sort) {
        return where().sort(field, sort).findAll();
    }

    @Override
    public Number min(String field) {
        return (Number) Aggregates.extreme(this, field, -1);
    }

    @Override
    public Number max(String field) {
        return (Number) Aggregates.extreme(this, field, 1);
    }

    @Override
    public Number sum(String field) {
        return Aggregates.sum(isEmpty() ? null : get(0).getClass(), this, field);
    }

    @Override
    public double average(String field) {
        return Aggregates.average(this, field);
    }

    /** Deletes the list's objects from the store; the list is left empty. */
    @Override
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (Object o : new ArrayList<>(this)) {
            if (store != null) {
                store.delete(o);
            }
        }
        clear();
        return any;
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) {
            return false;
        }
        E e = remove(0);
        if (store != null) {
            store.delete(e);
        }
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) {
            return false;
        }
        E e = remove(size() - 1);
        if (store != null) {
            store.delete(e);
        }
        return true;
    }

    /**
     * Tells the listener when the list's objects or their fields differ from what it last told,
     * as a RealmResults listener is told. Only a managed list (its object in the store) has one.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        if (store == null) {
            throw new IllegalStateException("Only RealmLists managed by Realm can be observed.");
        }
        store.register(new ListRegistration(listener));
    }

    public void removeAllChangeListeners() {
        if (store != null) {
            store.unregister(this, null);
        }
    }

    private final class ListRegistration extends InMemoryStore.Registration {
        private List<E> lastRows;
        private List<List<Object>> lastStates;
        private CollectionChanges pending;

        ListRegistration(Object listener) {
            super(RealmList.this, listener);
            lastRows = new ArrayList<>(RealmList.this);
            lastStates = CollectionChanges.states(lastRows);
        }

        @Override
        boolean changed() {
            List<E> now = new ArrayList<>(RealmList.this);
            List<List<Object>> nowStates = CollectionChanges.states(now);
            CollectionChanges changes = CollectionChanges.between(lastRows, lastStates, now, nowStates);
            lastRows = now;
            lastStates = nowStates;
            if (changes == null) {
                return false;
            }
            pending = changes;
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        void deliver() {
            ((OrderedRealmCollectionChangeListener<RealmList<E>>) listener).onChange(RealmList.this, pending);
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean load() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return store != null;
    }
}
