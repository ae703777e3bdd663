/*
 * Presents the keys of a multimap's backing map, whose values are collections, as a Set. Reads go
 * straight to the map, and removing a key lowers the owner's totalSize by the size of that key's
 * collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class MultimapKeySet extends SwitchableSet {
    public final MapOwner multimap;
    public final Map map;

    public MultimapKeySet(MapOwner multimap, Map map) {
        super(0);
        this.multimap = multimap;
        this.map = Objects.requireNonNull(map);
    }

    @Override
    public final void clear() {
        // Removes key by key through this view's own iterator, so each removal passes through
        // WrappedIterator rather than clearing the map directly.
        Iterator<?> keyIterator = iterator();

        while (keyIterator.hasNext()) {
            keyIterator.next();
            keyIterator.remove();
        }

    }

    @Override
    public final boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        return this.map.keySet().containsAll(c);
    }

    @Override
    public final boolean equals(Object object) {
        // Equality and hash come from the map's key set, so this view equals any Set holding the
        // same keys.
        if (this != object) {
            return this.map.keySet().equals(object);
        } else {
            return true;
        }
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
        final Iterator entryIterator = this.map.entrySet().iterator();

        return new WrappedIterator(this, entryIterator, 1);
    }

    @Override
    public final boolean remove(Object key) {
        // Example: a key with 3 values is dropped, its collection is cleared, totalSize falls by 3
        // and true is returned; a key mapped to an empty collection is dropped too, but false is
        // returned.
        Collection<?> values = (Collection) this.map.remove(key);
        int oldCount;
        if (values != null) {
            oldCount = values.size();
            values.clear();
            multimap.totalSize -= oldCount;
        } else {
            oldCount = 0;
        }

        return oldCount > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
