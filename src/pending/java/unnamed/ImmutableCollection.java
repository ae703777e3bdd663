/*
 * Abstract read-only Collection base whose add, addAll, remove, removeAll, retainAll and clear
 * methods all throw UnsupportedOperationException. Iteration and array conversion are built on the
 * elementIterator that subclasses supply. A subclass backed by an array can expose it through
 * internalArray, internalStart and internalEnd, so toArray copies a range directly instead of
 * iterating.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Spliterator;

public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override // java.util.AbstractCollection
    public abstract boolean contains(Object obj);

    public abstract AbstractListBase elementIterator();

    public abstract boolean isPartial();

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.Collection
    public Iterator iterator() {
        return elementIterator();
    }

    @Override // java.util.Collection
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        return AndroidApiCompat3.spliteratorOf(this);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        objArr.getClass();
        // size() is read once and used both for the length check and for the new array's length.
        int size = size();
        // When the caller's array is too small, an array-backed subclass returns a copy of its
        // internalStart to internalEnd range with the caller's array type. Otherwise a new array
        // of the same runtime type, exactly size long, is made and filled by copyInto.
        if (objArr.length < size) {
            Object[] array = internalArray();
            if (array != null) {
                return Arrays.copyOfRange(array, internalStart(), internalEnd(), objArr.getClass());
            }
            if (objArr.length != 0) {
                // Truncating to length 0 first makes the next copyOf produce an all-null array of
                // the same component type, instead of carrying over the caller's existing
                // elements.
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (objArr.length > size) {
            // Following the Collection.toArray contract, a larger array gets a null right after
            // the last element so callers can find the end; slots beyond that are left as they
            // were.
            objArr[size] = null;
        }
        copyInto(objArr, 0);
        return objArr;
    }

    /**
     * Writes elements in iteration order starting at index i and returns the index after the last
     * one written, so copying 3 elements at offset 2 returns 5. The caller must leave room for
     * size() elements.
     */
    public int copyInto(Object[] objArr, int i) {
        Iterator it = elementIterator();
        while (it.hasNext()) {
            objArr[i] = it.next();
            i++;
        }
        return i;
    }

    @Override // java.util.Collection, java.util.AbstractCollection
    public final Object[] toArray() {
        // For an empty collection this returns the shared EMPTY_ARRAY itself, because a
        // zero-length array is neither smaller nor larger than size 0 and nothing is copied.
        return toArray(EMPTY_ARRAY);
    }

    /**
     * The default throws, so subclasses whose internalArray returns non-null must override this
     * together with internalEnd.
     */
    public int internalStart() {
        throw new UnsupportedOperationException();
    }

    public abstract CollectionView view();

    public Object[] internalArray() {
        return null;
    }

    public int internalEnd() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Collection
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
