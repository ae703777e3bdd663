/*
 * A String-keyed map of InstanceComponent values, each stored inside a ValueSource2 whose get may
 * later return null. size, isEmpty, remove and every put sweep out entries whose value is gone, so
 * counts include only live values. get, containsKey and values skip dead entries without removing
 * them. keySet hands out the backing key set directly, so it can still list keys whose value was
 * cleared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A {@link java.util.Map} whose values are held through references that may be cleared.
 * Entries whose value has been cleared are dropped.
 */
public final class WeakValueMap implements Map {

    public final ConstantFunction cleaner = new ConstantFunction(18);

    public final HashMap map = new HashMap();

    /**
     * Removes all entries whose value has been cleared.
     */
    public void clearMap() {
        // Sweep used by size, isEmpty, remove and putValue.
        Iterator iterator = this.map.entrySet().iterator();
        while (iterator.hasNext()) {
            ValueSource2 valueReference = (ValueSource2) ((Map.Entry) iterator.next()).getValue();
            if (valueReference.get() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the value associated with the key, or null if absent or cleared.
     */
    @Override
    public InstanceComponent get(Object key) {
        ValueSource2 valueReference = (ValueSource2) this.map.get(key);
        InstanceComponent valueHolder = null;
        if (valueReference != null) {
            valueHolder = (InstanceComponent) valueReference.get();
        }
        return valueHolder;
    }

    @Override
    public void clear() {
        this.map.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        // A key whose value was cleared counts as absent even though it is still stored.
        return this.map.containsKey(key) && get(key) != null;
    }

    @Override
    public boolean containsValue(Object value) {
        boolean found = false;
        // Values match when they share the same session
        for (Object entryValue : this.map.values()) {
            InstanceComponent valueHolder = (InstanceComponent) ((ValueSource2) entryValue).get();
            if ((value instanceof InstanceComponent) && valueHolder != null) {
                InstanceComponent value2 = (InstanceComponent) value;
                // Sessions are compared by identity with ==, and an argument that is not an
                // InstanceComponent never matches.
                if (valueHolder.getSession() == value2.getSession()) {
                    found = true;
                    return found;
                }
            }
        }
        return found;
    }

    @Override
    public Set entrySet() {
        // Each live entry is rebuilt as a LazyEntry around a new ValueSource2 of the current
        // value, rather than handing out the stored wrapper.
        Set mapEntries = new HashSet();
        for (Map.Entry entry : (Set<Map.Entry>) this.map.entrySet()) {
            ValueSource2 valueReference = (ValueSource2) entry.getValue();
            if (valueReference.get() != null) {
                String key = (String) entry.getKey();
                InstanceComponent valueHolder = (InstanceComponent) valueReference.get();
                ConstantFunction cleaner = this.cleaner;
                cleaner.getClass();
                ValueSource2 weakRef = new ValueSource2(valueHolder);
                LazyEntry lazyEntry = new LazyEntry(key, weakRef);
                mapEntries.add(lazyEntry);
            }
        }
        return mapEntries;
    }

    @Override
    public boolean isEmpty() {
        clearMap();
        return this.map.isEmpty();
    }

    @Override
    public Set keySet() {
        return this.map.keySet();
    }

    @Override
    public Object put(Object key, Object value) {
        // The return value is the newly stored component, not any value it replaced.
        String stringKey = (String) key;
        InstanceComponent component = (InstanceComponent) value;
        putValue(stringKey, component);
        return component;
    }

    @Override
    public void putAll(Map m) {
        for (Map.Entry entry : (Set<Map.Entry>) m.entrySet()) {
            String key = (String) entry.getKey();
            InstanceComponent value = (InstanceComponent) entry.getValue();
            putValue(key, value);
        }
    }

    @Override
    public Object remove(Object key) {
        // The removed value is read from its wrapper and is null if it was already cleared.
        ValueSource2 valueReference = (ValueSource2) this.map.remove(key);
        clearMap();
        InstanceComponent valueHolder = null;
        if (valueReference != null) {
            valueHolder = (InstanceComponent) valueReference.get();
        }
        return valueHolder;
    }

    @Override
    public int size() {
        clearMap();
        return this.map.size();
    }

    @Override
    public Collection values() {
        ArrayList list = new ArrayList();
        Iterator it = this.map.values().iterator();
        while (it.hasNext()) {
            ValueSource2 r = (ValueSource2) it.next();
            if (r.get() != null) {
                list.add(r.get());
            }
        }
        return list;
    }

    /**
     * Stores the value behind a reference, then drops cleared entries.
     */
    public void putValue(String key, InstanceComponent value) {
        ConstantFunction cleaner = this.cleaner;
        cleaner.getClass();
        ValueSource2 valueRef = new ValueSource2(value);
        this.map.put(key, valueRef);
        // Sweeping after each put keeps cleared entries from piling up in the backing map.
        clearMap();
    }
}
