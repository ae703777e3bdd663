/*
 * Presents a map's entries as an immutable set backed by an entry array and a stored count.
 * Iteration and array copying go through asList(), whose view createAsList supplies as an
 * EntryView. Membership is answered by looking the key up in the owning map rather than by
 * scanning the array.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class RegularEntrySet extends ImmutableCollectionBase {
    public final transient ImmutableMapBase map;
    public final transient Object[] entries;
    /**
     * size() returns this stored count, not entries.length.
     */
    public final transient int size;

    public RegularEntrySet(ImmutableMapBase map, Object[] entries, int size) {
        this.map = map;
        this.entries = entries;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        return asList().copyIntoArray(target);
    }

    @Override
    public final boolean contains(Object target) {
        boolean result = false;
        if (!(target instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) target;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // An entry matches only if its value is non-null and equals the map's value for its key,
        // so an entry with a null value is never contained.
        if (value != null && value.equals(map.get(key))) {
            result = true;
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        // Starts a list iterator at index 0, so iteration order follows the list view.
        return asList().listIterator(0);
    }

    @Override
    public final ImmutableListView createAsList() {
        return new EntryView(this);
    }

    @Override
    public final int size() {
        return size;
    }
}
