/*
 * Base for a read-only collection. Every mutator throws UnsupportedOperationException. toArray
 * copies either a slice of a backing array or whatever the subclass's fillArray writes.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Spliterator;

public abstract class ReadOnlyCollection extends AbstractCollection<Object> implements Serializable {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public abstract ImmutableListView createIterator();

    public abstract int fillArray(Object[] objArr);

    public abstract boolean isEmptyNode();

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null by default. A subclass that returns an array must also override getFromIndex
     * and getToIndex, which otherwise throw.
     */
    public Object[] getBackingArray() {
        return null;
    }

    public int getFromIndex() {
        throw new UnsupportedOperationException();
    }

    public int getToIndex() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        return AndroidCompat.toSpliterator(this);
    }

    @Override
    public final Object[] toArray() {
        // An empty collection fills the shared EMPTY_ARRAY, so every empty result is that same
        // instance.
        return toArray(EMPTY_ARRAY);
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        Objects.requireNonNull(objArr);
        int size = size();
        // A short array is replaced by a new one of the same runtime type: either the [from, to)
        // slice of the backing array, or a zero-length copy grown to exactly size. A longer array
        // gets null right after the last element; for example, size 3 with length 5 sets index 3.
        if (objArr.length < size) {
            Object[] backingArray = getBackingArray();
            if (backingArray != null) {
                return Arrays.copyOfRange(backingArray, getFromIndex(), getToIndex(), objArr.getClass());
            }
            if (objArr.length != 0) {
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (objArr.length > size) {
            objArr[size] = null;
        }
        fillArray(objArr);
        return objArr;
    }
}
