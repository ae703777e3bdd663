/*
 * Read-only random-access List built entirely on size() and get(i), which subclasses supply.
 * Iteration, searching, equality, hashing, reversing and sub-listing all go through those two
 * calls, and every mutator throws UnsupportedOperationException. The static factories produce
 * ArrayImmutableList instances and return the shared EMPTY instance for zero length. Elements are
 * expected to be non-null, so null lookups return -1.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends KindedCollection
        implements List, RandomAccess {
    /**
     * Returned by listIterator for every empty list, so no iterator is allocated for it.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(ArrayImmutableList.EMPTY, 0);

    /**
     * Wraps {@code elements} without copying.
     * This method does not check whether {@code elements} contains any nulls.
     */
    public static ArrayImmutableList ofTrusted(int size, Object[] elements) {
        // A zero size returns the shared EMPTY and ignores the array.
        return (size == 0) ? ArrayImmutableList.EMPTY : new ArrayImmutableList(size, elements);
    }

    /* Copies the elements and rejects nulls. */
    public static ArrayImmutableList copyOfChecked(Object[] elements) {
                if (elements.length == 0) {
                    return ArrayImmutableList.EMPTY;
                }
                // Cloning first means later writes to the caller's array cannot reach the list,
                // since ofTrusted wraps without copying.
                elements = elements.clone();
                int size = elements.length;
                for (int i = 0; i < size; i++) {
                    if (elements[i] == null) {
                        // Example: {a, null} reports the null at index 1.
                        CaseDispatcher.throwNullPointer(Messages.concatWithLabel(i, "at index "));
                        return null;
                    }
                }
                return ofTrusted(size, elements);
    }

    /**
     * Constructor for use by subclasses.
     */
    public ImmutableListBase(int byteBufferLimit) {
        super(byteBufferLimit);
    }

    @Override public int copyInto(Object[] otherArray) {
        // Fills otherArray from index 0 and returns the count written; the array must hold at
        // least size() slots, or the store fails with an index exception.
        int size = size();
        int i = 0;
        while (i < size) {
            otherArray[i] = get(i);
            i++;
        }
        return size;
    }

    @Override public final ReadOnlyIterator elementIterator() {
        return listIterator(0);

    }

    @Override public final Iterator iterator() {
        return listIterator(0);
    }

    public ImmutableListBase reverse() {
        // Lists of zero or one element are their own reverse.
        return (size() <= 1) ? this : new ReversedListView(this);
    }

    @Override public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override public final ImmutableListIterator listIterator(int index) {
        int size = size();
        // index == size is accepted, which places the cursor after the last element.
        if (index < 0 || index > size) {
            Failures.fail(IndexChecks.outOfBoundsMessage(index, size, "index"));
            return null;
        } else if (isEmpty()) {
            return EMPTY_ITERATOR;
        } else {
            return new ImmutableListIterator(this, index);
        }
    }

    @Override public int indexOf(Object o) {
        // Null returns -1 at once with no scan, since elements are meant to be non-null.
        if (o == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override public int lastIndexOf(Object o) {
        if (o == null) {
            return -1;
        }
        // Scans from the end, so the first match found is the last occurrence.
        for (int i = size() - 1; i >= 0; i--) {
            if (o.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public ImmutableListBase subList(int fromIndex, int toIndex) {
        IndexChecks.checkFromToIndex(fromIndex, toIndex, size());
        int length = toIndex - fromIndex;
        // The full range, e.g. subList(0, size()), returns this list itself.
        if (length == size()) {
            return this;
        }
        switch (length) {
            case 0:
                return ArrayImmutableList.EMPTY;
            default:
                // Wraps this list with the start index and length rather than copying elements.
                return new SubImmutableList(this, fromIndex, length);
        }
    }

    @Override public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof List)) {
            return false;
        }
        List<?> that = (List<?>) object;
        int size = size();
        if (size != that.size()) {
            return false;
        }
        // RandomAccess lists are compared by index; other lists are walked by iterator, where
        // get(i) may be slow.
        if (that instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!Equality.equal(get(i), that.get(i))) {
                    return false;
                }
            }
            return true;
        } else {
            ImmutableListIterator thisIterator = listIterator(0);
            Iterator<?> thatIterator = that.iterator();
            do {
                // Once this side is exhausted the lists match only if the other is exhausted too;
                // a differing element, or the other side running out first, ends the loop with
                // false.
                if (!thisIterator.hasNext()) {
                    return !thatIterator.hasNext();
                }
            } while (thatIterator.hasNext() && Equality.equal(thisIterator.next(), thatIterator.next()));
            return false;
        }
    }



    @Override public final int hashCode() {
        int hashCode = 1;
        int n = size();
        int i = 0;
        while (i < n) {
            // Uses the 31-multiplier formula from List.hashCode, so equal lists of any
            // implementation hash alike; each element must be non-null for hashCode() to be
            // called.
            hashCode = (31 * hashCode) + get(i).hashCode();
            i++;
        }
        return hashCode;
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    /**
     * Guaranteed to throw an exception and leave the list unmodified.
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

}
