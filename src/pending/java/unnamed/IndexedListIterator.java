/*
 * Read-only list iterator over an IndexedList. It moves a cursor between 0 and the list size
 * captured at construction. next and previous fetch items through getItem; add and set throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class IndexedListIterator extends AbstractListBase implements ListIterator {
    /**
     * Size captured at construction; hasNext does not see later size changes.
     */
    public final int size;
    public final IndexedList list;
    /**
     * Index of the item next() returns; previous() returns the item at cursor - 1.
     */
    public int cursor;

    public IndexedListIterator(IndexedList list, int start) {
        super(4);
        int limit = list.size();
        // start may equal the size, which places the cursor after the last item.
        if (start < 0 || start > limit) {
            Logger4.indexOutOfBounds(IndexMessages.positionIndexMessage(start, limit, "index"));
            throw null;
        }
        this.size = limit;
        this.cursor = start;
        this.list = list;
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        // For a 3-item list starting at 0, next returns items 0, 1 and 2, and the cursor ends at
        // 3.
        if (hasNext()) {
            int idx = this.cursor;
            this.cursor = idx + 1;
            return getItem(idx);
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        // Moves the cursor back first, so calling next and then previous returns the same item.
        if (hasPrevious()) {
            int idx = this.cursor - 1;
            this.cursor = idx;
            return getItem(idx);
        }
        IteratorErrors.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
}
