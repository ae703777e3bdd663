/*
 * Hands out increasing long ids per entity class from an AtomicLong that sits in the shared
 * counters map under the class's hashCode. The counter is seeded from the largest stored value of
 * the key field the first time it is used.
 */
package unnamed;

import android.util.SparseArray;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicLong;

public abstract class CounterStore {
    // The same counters as realm.RealmNumberKt's (this class is its R8 copy): the ids it hands out
    // and the ones MessageStorage takes through CallLogStorage.getNewId come from one sequence.
    public static final SparseArray counters = com.zenrimex.cyvabex.realm.RealmNumberKt.map;

    public static final long nextCounter(Realm realm, Class clazz, String key, long start) {
        realm.getClass();
        int hash = clazz.hashCode();
        AtomicLong counter = (AtomicLong) counters.get(hash);
        if (counter == null) {
            counter = new AtomicLong(start);
            counters.put(hash, counter);
        }
        long value = counter.incrementAndGet();
        // A fresh counter yields start + 1 on its first increment, which triggers a reload from
        // the database. For example, start 0 with a stored maximum of 41 gives 42, and an empty
        // table gives 1.
        if (value == start + 1) {
            return loadCounter(realm, clazz, key, start);
        }
        return value;
    }

    public static final long loadCounter(Realm realm, Class clazz, String key, long start) {
        realm.getClass();
        Number last = realm.where(clazz).max(key);
        long cachedValue = last != null ? last.longValue() : start;
        int hash = clazz.hashCode();
        AtomicLong counter = (AtomicLong) counters.get(hash);
        if (counter == null) {
            counter = new AtomicLong(start);
            counters.put(hash, counter);
        }
        counter.set(cachedValue);
        return counter.incrementAndGet();
    }
}
