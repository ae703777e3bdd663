/*
 * Read-only list over a source's map snapshot. Each element is a fresh immutable key/value entry
 * that pairs the key and the value at the same index. The current snapshot is read again on every
 * call.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapEntryList extends ImmutableListBase {
    public final MapSource source;

    public MapEntryList(MapSource source) {
        super(5);
        this.source = source;
    }

    @Override
    public final Object get(int i) {
        MapSnapshot snapshot = this.source.snapshot;
        return new AbstractMap.SimpleImmutableEntry(snapshot.keys.elements.get(i), snapshot.values.get(i));
    }

    @Override
    public final int size() {
        // The size comes from the values list, so get relies on the keys list being at least that
        // long.
        return this.source.snapshot.values.size();
    }
}
