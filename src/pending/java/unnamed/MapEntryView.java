/*
 * Live map entry over an array-backed map, holding its key and a cached slot index. When the map
 * hands out a delegate map, reads and writes go to it; otherwise the index is checked again before
 * each access, since the slot may have moved.
 */
package unnamed;

import java.util.Map;

public final class MapEntryView extends AbstractMapEntry2 {
    public final ArrayBackedMap table;
    public final Object key;
    public int index;

    /**
     * The index must be a valid key slot at construction, as the key is read from it directly.
     */
    public MapEntryView(ArrayBackedMap table, int index) {
        super(1, false);
        this.table = table;
        Object obj = ArrayBackedMap.ABSENT;
        this.key = table.keyArray()[index];
        this.index = index;
    }

    // Re-finds the key's slot when the cached index went stale
    public final void refreshIndex() {
        int i = this.index;
        Object obj = this.key;
        ArrayBackedMap backingMap = this.table;
        // Searches again when the index is -1, past the current size, or points to a different
        // key; afterwards it may be -1 if the key is gone.
        if (i == -1 || i >= backingMap.size() || !ChipRippleBinder.areEqual(obj, backingMap.keyArray()[this.index])) {
            Object obj2 = ArrayBackedMap.ABSENT;
            this.index = backingMap.indexOf(obj);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        ArrayBackedMap backingMap = this.table;
        Map p = backingMap.delegate();
        if (p != null) {
            return p.get(this.key);
        }
        refreshIndex();
        int i = this.index;
        // A removed key reads as null rather than failing.
        if (i == -1) {
            return null;
        }
        return backingMap.valueArray()[i];
    }

    @Override
    public final Object setValue(Object obj) {
        ArrayBackedMap backingMap = this.table;
        Map p = backingMap.delegate();
        Object obj2 = this.key;
        if (p != null) {
            return p.put(obj2, obj);
        }
        refreshIndex();
        int i = this.index;
        // If the key is gone, setValue puts it back into the map and returns null as the previous
        // value.
        if (i == -1) {
            backingMap.put(obj2, obj);
            return null;
        }
        Object obj3 = backingMap.valueArray()[i];
        backingMap.valueArray()[this.index] = obj;
        return obj3;
    }
}
