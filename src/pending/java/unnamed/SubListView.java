/*
 * Presents the range from offset up to end of a backing list as a list of its own, with view index
 * i at backing index offset + i. Every change made through the view goes to the backing list and
 * moves end by the number of elements added or removed, so size stays end - offset. The offset
 * field is final. Direct changes to the backing list do not update end. Iterators come from
 * SubListIterator, and subList nests a further view over this one.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;

public final class SubListView implements List, IndexedCollection {

    /**
     * The backing list may itself be a SubListView, as subList builds, in which case edits pass
     * through it and keep its end current too.
     */
    public final List backing;
    public final int offset;
    /**
     * Exclusive upper bound, counted in backing indexes.
     */
    public int end;

    @Override
    public final void add(int index, Object item) {
        // The index is not checked here. With offset 2, add(0, x) inserts x at backing index 2, in
        // front of the view's first element.
        backing.add(index + offset, item);
        ++end;
    }

    @Override
    public final boolean addAll(int index, Collection items) {
        backing.addAll(index + offset, items);
        int size = items.size();
        end += size;
        // The change is reported from the size of items alone, so an empty collection returns
        // false.
        return size > 0;
    }

    @Override
    public final void clear() {
        // Removing from the top down keeps the lower indexes still to be removed in place.
        for (int i = end - 1, n = offset; i >= n; --i) {
            backing.remove(i);
        }
        end = offset;
    }

    @Override
    public final boolean contains(Object o) {
        for (int i = offset, n = end; i < n; ++i) {
            // areEqual treats two nulls as equal, so null elements can be found.
            if (Intrinsics.areEqual(backing.get(i), o)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection items) {
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!contains(next)) return false;
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        ListChecks.checkIndex(index, this);
        return backing.get(index + offset);
    }

    @Override
    public final int indexOf(Object o) {
        for (int i = offset, n = end; i < n; ++i) {
            if (Intrinsics.areEqual(backing.get(i), o)) {
                // Positions are relative to the view: a match at backing index offset + k returns
                // k.
                return i - offset;
            }
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return end == offset;
    }

    @Override
    public final Iterator iterator() {
        return new SubListIterator(this, 0);
    }

    @Override
    public final int lastIndexOf(Object o) {
        for (int i = end - 1, n = offset; i >= n; --i) {
            if (Intrinsics.areEqual(backing.get(i), o)) {
                return i - offset;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new SubListIterator(this, 0);
    }

    @Override
    public final boolean remove(Object o) {
        for (int i = offset, n = end; i < n; ++i) {
            if (Intrinsics.areEqual(backing.get(i), o)) {
                backing.remove(i);
                // Only the first equal element in the view is removed.
                --end;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection items) {
        int size = end;
        for (Object o : items) {
            // For example, a view [a, b, a] with removeAll([a]) loses both a's, and end drops by
            // 2.
            while (this.remove(o)) {
                // Repeats until no occurrence of o is left in the view.
            }
        }
        // Changed if any element was removed; each item removes every occurrence.
        return size != end;
    }

    @Override
    public final boolean retainAll(Collection items) {
        int size = end;
        // Walking downwards means a removal never shifts an element that has not been checked yet.
        for (int i = end - 1, n = offset; i >= n; --i) {
            if (items.contains(backing.get(i))) continue;
            backing.remove(i);
            --end;
        }
        return size != end;
    }

    @Override
    public final Object set(int index, Object item) {
        ListChecks.checkIndex(index, this);
        return backing.set(index + offset, item);
    }

    @Override
    public final int size() {
        return end - offset;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        ListChecks.checkRange(fromIndex, toIndex, this);
        // The bounds are relative to this view, and the new view's backing is this view, so its
        // edits update this view's end as well.
        return new SubListView(fromIndex, toIndex, this);
    }

    @Override
    public final Object[] toArray() {
        return CollectionArrays.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] array) {
        return CollectionArrays.toArray(this, array);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new SubListIterator(this, index);
    }

    @Override
    public final boolean add(Object o) {
        // Appends at the view's end, which may be in the middle of the backing list; end is read
        // before it is incremented.
        backing.add(end++, o);
        return true;
    }

    @Override
    public final boolean addAll(Collection items) {
        backing.addAll(end, items);
        int size = items.size();
        end += size;
        return size > 0;
    }

    @Override
    public final Object remove(int index) {
        ListChecks.checkIndex(index, this);
        Object r = backing.remove(index + offset);
        --end;
        return r;
    }

    public SubListView(int from, int to, List backing) {
        this.backing = backing;
        offset = from;
        end = to;
    }
}
