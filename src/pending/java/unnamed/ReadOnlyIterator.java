/*
 * A read-only iterator tied to a CollectionTable. It remembers the table, a start index, a key
 * collection and the table's modCount at creation, and remove always rejects the call with
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyIterator implements Iterator, ImmutableMapMarker {
    public final CollectionTable table;
    public final int startIndex;
    public final KeyCollection keys;

    public int position;

    public final int expectedSize;

    public ReadOnlyIterator(CollectionTable table, int startIndex, Indexer indexer, KeyCollection keys) {
        this.table = table;
        this.startIndex = startIndex;
        this.keys = keys;
        // expectedSize stores the table's modCount at creation, not a count of elements.
        this.expectedSize = table.modCount;
    }

    @Override
    public final boolean hasNext() {
        throw null;
    }

    @Override
    public final Object next() {
        throw null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
