/*
 * Presents a map's entries as an immutable set. contains checks an entry by looking up its key in
 * the backing map, and size returns the stored count. Iteration and copying both go through an
 * EntryListView that is created on first use and cached in listView.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableSetBase {
    public final transient ImmutableMapBase map;
    public final transient Object[] entries;
    public final transient int size;

    public ImmutableMapEntrySet(ImmutableMapBase map, Object[] entries, int size) {
        super(4);
        this.map = map;
        this.entries = entries;
        // Size is the entry count; entries holds keys and values alternately.
        this.size = size;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A null value never matches, so entries with null values are reported absent;
            // otherwise the map's value for the key must equal the entry's value.
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] dst) {
        ImmutableListView list = this.listView;
        // Built once and then reused by both iterator and copyIntoArray.
        if (list == null) {
            EntryListView created = new EntryListView(this);
            this.listView = created;
            list = created;
        }
        return list.copyIntoArray(dst);
    }

    @Override
    public final Iterator iterator() {
        ImmutableListView list = this.listView;
        if (list == null) {
            EntryListView created = new EntryListView(this);
            this.listView = created;
            list = created;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
