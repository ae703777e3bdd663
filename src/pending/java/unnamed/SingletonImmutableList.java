/*
 * Immutable list that always holds exactly one element, read from a shared array at offset. get
 * checks the index against a length of 1 before reading.
 */
package unnamed;

import java.util.Objects;

public final class SingletonImmutableList extends BaseImmutableList {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int length;

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, this.length);
        // Elements sit at every second slot, starting at offset
        Object element = this.array[index + index + this.offset];
        // With length 1 only index 0 passes the check, so this reads array[offset], and a null
        // there throws.
        Objects.requireNonNull(element);
        return element;
    }

    public SingletonImmutableList(int offset, Object[] array) {
        this.array = array;
        this.offset = offset;
        this.length = 1;
    }
}
