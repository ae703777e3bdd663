/*
 * Presents an object array as an IndexedSource sized by the array's length.
 */
package unnamed;

public final class ObjectArrayList
extends IndexedSource {
    /**
     * Shared zero-length instance.
     */
    public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0]);
    public final Object[] items;

    public ObjectArrayList(Object[] objectArray) {
        super(objectArray.length, 0);
        // The array is stored without copying, so later writes to it show through elementAt.
        this.items = objectArray;
    }

    @Override
    public final Object elementAt(int n) {
        return this.items[n];
    }
}
