/*
 * An immutable list of one element that reads from a shared array. The element sits at
 * array[offset], because get only accepts index 0.
 */
package unnamed;

import java.util.Objects;

public final class SingletonImmutableList2 extends ImmutableCollectionBase {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int length;

    public SingletonImmutableList2(int offset, Object[] list) {
        super(4);
        this.array = list;
        this.offset = offset;
        this.length = 1;
    }

    @Override
    public Object get(int i) {
        // size is always 1, so only index 0 passes this check. For example, with offset 3, get(0)
        // reads array[3].
        ShareLauncher.checkElementIndex(i, length);
        // Entries are stored in pairs, so every second slot belongs to this view
        Object obj = array[i + i + offset];
        // A null in that slot throws instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override public int size() {
        return length;
    }
}
