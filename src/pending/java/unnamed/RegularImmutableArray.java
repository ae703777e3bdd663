/*
 * Immutable list that reads the first length entries of an array starting at offset 0. It reports
 * itself as a full view and exposes the array itself through getElementsArray. Reads check the
 * index against length and reject null elements.
 */
package unnamed;

import java.util.Objects;

public final class RegularImmutableArray extends ImmutableListView {
    /**
     * Shared empty instance, so an empty list needs no new array.
     */
    public static final RegularImmutableArray EMPTY = new RegularImmutableArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    public RegularImmutableArray(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] target) {
        Object[] source = this.elements;
        int count = this.length;
        // Copies into target from index 0 and returns the count, so target must have room for
        // length elements.
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final Object get(int index) {
        // Indexes at or past length are rejected even when the array is longer.
        Preconditions3.checkElementIndex(index, this.length);
        Object obj = this.elements[index];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final Object[] getElementsArray() {
        return this.elements;
    }

    @Override
    public final int getLength() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
