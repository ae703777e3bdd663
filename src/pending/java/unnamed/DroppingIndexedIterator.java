/*
 * Wraps an iterator in one of two read-only modes chosen by the constructor. Built from a
 * CountedSequence, it skips the first count elements lazily, on the first call to hasNext or next,
 * and then passes elements through. Built from a plain iterator, it wraps each element in an
 * IndexedItem with a running index that starts at 0.
 */
package unnamed;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public final class DroppingIndexedIterator implements Iterator, ImmutableMapMarker {
    public final Iterator iterator;
    /**
     * Means the number of elements still to skip in mode 0, and the next index in mode 1.
     */
    public int position;
    public final int mode;

    public DroppingIndexedIterator(Iterator iterator) {
        this.mode = 1;
        this.iterator = iterator;
    }

    public DroppingIndexedIterator(CountedSequence countedSequence) {
        this.mode = 0;
        this.iterator = countedSequence.sequence.iterator();
        this.position = countedSequence.count;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Skipping stops early if the source runs out: a count of 5 over three elements
                // leaves nothing, and hasNext returns false.
                while (this.position > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.position--;
                }
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                while (this.position > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.position--;
                }
                // With a count of 2 over a, b, c, the first next returns c.
                return this.iterator.next();
            default:
                int i = this.position;
                this.position = i + 1;
                // The index goes negative after Integer.MAX_VALUE items; in that case the overflow
                // error is thrown and no element is read.
                if (i >= 0) {
                    Object item = this.iterator.next();
                    return new IndexedItem(i, item);
                }
                CollectionsKt.throwIndexOverflow();
                throw null;
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
