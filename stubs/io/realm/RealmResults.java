/*
 * In-memory replacement for Realm Java's RealmResults: the live result of a query. It runs its
 * query again when the store has changed since it last looked.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {

    private final RealmQuery<E> query;
    private final boolean async;
    private List<E> rows;
    private long version = -1;
    private boolean frozen;

    RealmResults(RealmQuery<E> query, boolean async) {
        this.query = query;
        this.async = async;
    }

    /** The objects whose field links to target: the value of a @LinkingObjects field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static RealmResults<?> linkingTo(InMemoryStore store, Object target, Field field) {
        io.realm.annotations.LinkingObjects ann = field.getAnnotation(io.realm.annotations.LinkingObjects.class);
        Class<?> source = (Class<?>) ((java.lang.reflect.ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
        RealmQuery query = new RealmQuery(new Realm(null, store), source, () -> store.rows(source));
        return query.equalTo(ann.value(), target).findAll();
    }

    List<E> rows() {
        InMemoryStore store = query.store();
        if (store == null) {
            return query.evaluate();
        }
        if (!frozen && (rows == null || version != store.version() || store.inWrite())) {
            version = store.version();
            rows = query.evaluate();
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they were when it began, so deleting while iterating skips none. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    /** A query over these results: what it finds follows them, as a query on Realm's results does. */
    @Override
    public RealmQuery<E> where() {
        return new RealmQuery<>(query.realm, query.clazz, () -> new ArrayList<>(rows()));
    }

    public RealmResults<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String field, Sort sort) {
        return new RealmQuery<>(query.realm, query.clazz, () -> new ArrayList<>(rows())).sort(field, sort).findAll();
    }

    public RealmResults<E> sort(String[] fields, Sort[] sorts) {
        return new RealmQuery<>(query.realm, query.clazz, () -> new ArrayList<>(rows())).sort(fields, sorts).findAll();
    }

    public E first() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(0);
    }

    public E first(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(0);
    }

    public E last() {
        List<E> r = rows();
        if (r.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return r.get(r.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> r = rows();
        return r.isEmpty() ? defaultValue : r.get(r.size() - 1);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> r = new ArrayList<>(rows());
        for (E e : r) {
            query.store().delete(e);
        }
        return !r.isEmpty();
    }

    public void deleteFromRealm(int location) {
        query.store().delete(rows().get(location));
    }

    public boolean deleteFirstFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) {
            return false;
        }
        query.store().delete(r.get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<E> r = rows();
        if (r.isEmpty()) {
            return false;
        }
        query.store().delete(r.get(r.size() - 1));
        return true;
    }

    /** Sets a field of every row, as one update. */
    public void setValue(String field, Object value) {
        for (E row : new ArrayList<>(rows())) {
            java.lang.reflect.Field f = ModelFields.field(row.getClass(), field);
            ModelFields.set(row, f, QueryConditions.convert(value, f.getType()));
        }
    }

    public void setString(String field, String value) {
        setValue(field, value);
    }

    public void setInt(String field, int value) {
        setValue(field, value);
    }

    public void setLong(String field, long value) {
        setValue(field, value);
    }

    public void setBoolean(String field, boolean value) {
        setValue(field, value);
    }

    @Override
    public Number sum(String field) {
        return Aggregates.sum(query.clazz, rows(), field);
    }

    @Override
    public double average(String field) {
        return Aggregates.average(rows(), field);
    }

    @Override
    public Number max(String field) {
        return (Number) Aggregates.extreme(rows(), field, 1);
    }

    @Override
    public Number min(String field) {
        return (Number) Aggregates.extreme(rows(), field, -1);
    }

    public Date maxDate(String field) {
        return (Date) Aggregates.extreme(rows(), field, 1);
    }

    public Date minDate(String field) {
        return (Date) Aggregates.extreme(rows(), field, -1);
    }

    @Override
    public boolean isLoaded() {
        // Always true, async or not; in Realm async results are not loaded until their query
        // completes.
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
        return true;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /** A copy that no longer follows the store. */
    public RealmResults<E> freeze() {
        RealmResults<E> copy = new RealmResults<>(query, false);
        copy.rows = new ArrayList<>(rows());
        copy.frozen = true;
        return copy;
    }

    public Realm getRealm() {
        return (Realm) query.realm;
    }

    /**
     * No check for a null listener or frozen results here; Realm throws IllegalArgumentException
     * and IllegalStateException for these.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.store().register(new ResultsRegistration(listener));
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        query.store().register(new ResultsRegistration(listener));
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.store().unregister(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        query.store().unregister(this, listener);
    }

    public void removeAllChangeListeners() {
        query.store().unregister(this, null);
    }

    /** Tells its listener when the rows or the fields of a row differ from what it last told. */
    private final class ResultsRegistration extends InMemoryStore.Registration {
        private List<E> lastRows;
        private List<List<Object>> lastStates;
        private CollectionChanges pending;

        ResultsRegistration(Object listener) {
            super(RealmResults.this, listener);
            remember(new ArrayList<>(rows()));
            if (async) {
                // An async query tells its listener once when its rows are first there.
                pending = CollectionChanges.initial();
                post();
            }
        }

        private List<List<Object>> remember(List<E> now) {
            lastRows = now;
            lastStates = CollectionChanges.states(now);
            return lastStates;
        }

        @Override
        boolean changed() {
            List<E> before = lastRows;
            List<List<Object>> beforeStates = lastStates;
            List<E> now = new ArrayList<>(rows());
            List<List<Object>> nowStates = remember(now);
            CollectionChanges changes = CollectionChanges.between(before, beforeStates, now, nowStates);
            if (changes == null) {
                return false;
            }
            pending = changes;
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        void deliver() {
            CollectionChanges changes = pending;
            if (listener instanceof OrderedRealmCollectionChangeListener) {
                ((OrderedRealmCollectionChangeListener<RealmResults<E>>) listener).onChange(RealmResults.this, changes);
            } else {
                ((RealmChangeListener<RealmResults<E>>) listener).onChange(RealmResults.this);
            }
        }
    }
}
