/*
 * Shows the keys of a map whose values are collections as a Set. Lookups, size, equality and
 * hashing go straight to the map or its key set. Removal through remove or the iterator drops the
 * whole entry, and remove also empties the removed collection. clear works through the iterator
 * one entry at a time rather than clearing the map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

// Key-set view over a map of collections; removing a key clears its collection.
public final class AsMapKeySetView extends SwitchableSet {
    public final SerializableHolder owner;
    public final Map map;

    public AsMapKeySetView(SerializableHolder owner, Map map) {
        super(1);
        this.owner = owner;
        // A null map fails here with NullPointerException, not on first use.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Removing through the wrapped iterator sends each deletion through
        // WrappedIterator.remove; the cast holds because iterator() always returns a
        // WrappedIterator.
        Iterator iterator = iterator();
        while (true) {
            WrappedIterator wrapped = (WrappedIterator) iterator;
            if (wrapped.hasNext()) {
                wrapped.next();
                wrapped.remove();
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares with the map's key set, so any Set holding the same keys counts as equal.
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = this.map.entrySet().iterator();
        // Walks the entry set, not the key set, so the wrapper with kind 6 decides what next
        // yields and can delete whole entries.
        return new WrappedIterator(this, iterator, 6);
    }

    @Override
    public final boolean remove(Object obj) {
        // Example: a key mapped to [a, b] loses its entry, the list is emptied and true is
        // returned; a key mapped to an empty list is removed but gives false, as does an absent
        // key.
        Collection collection = (Collection) this.map.remove(obj);
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            // owner is only null-checked here.
            this.owner.getClass();
            if (size > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
