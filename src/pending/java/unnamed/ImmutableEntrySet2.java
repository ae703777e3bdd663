/*
 * An immutable entry-set view over a CompactImmutableMap. Membership is answered by looking the
 * key up in the map. Iteration and array copying both go through one list view that is built on
 * first use and then reused. Size comes from the count passed in, not from the length of the
 * entries array.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet2 extends CompactImmutableSet {
    public final transient Object[] entries;
    public final transient int entryCount;
    public final transient CompactImmutableMap map;

    public ImmutableEntrySet2(CompactImmutableMap map, Object[] entries, int entryCount) {
        super(7);
        this.map = map;
        this.entries = entries;
        this.entryCount = entryCount;
    }

    /**
     * An entry matches only when its value is non-null and equals the map's value for its key.
     * Entries with null values, and non-entries, always give false.
     */
    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first call builds the list view and stores it in cachedList. Later calls, and
     * copyIntoArray, reuse that stored view.
     */
    @Override
    public final Iterator iterator() {
        CompactImmutableList list = this.cachedList;
        if (list == null) {
            list = createAsList();
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.entryCount;
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        CompactImmutableList list = this.cachedList;
        if (list == null) {
            list = createAsList();
            this.cachedList = list;
        }
        return list.copyIntoArray(objArr);
    }

    /**
     * The list view wraps this set itself, so it reads the same entries and count.
     */
    public final CompactImmutableList createAsList() {
        return new EntryAsList(this);
    }
}
