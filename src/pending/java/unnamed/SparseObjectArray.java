/*
 * Map from int keys to objects, kept as two parallel arrays sorted by key and searched with binary
 * search. Removed entries are marked with the SparseArrayHelpers.DELETED sentinel and reclaimed
 * lazily: when needsGc is set, size, keyAt, valueAt and the growth paths first compact through
 * SparseArrayHelpers.gc. put appends directly when the key exceeds the last one and otherwise
 * defers to insert.
 */
package unnamed;

import java.util.Arrays;

public final class SparseObjectArray implements Cloneable {
    public boolean needsGc;
    public int[] keys;
    /**
     * Number of used slots; positions from count up to the array length are spare capacity.
     */
    public int count;
    public Object[] values;

    public SparseObjectArray(int initialCapacity) {
        if (initialCapacity == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            // Example: 10 entries need 40 bytes, and the first bucket not below that is 64 - 12 =
            // 52, giving 13 slots.
            int byteSize = initialCapacity * 4;
            // round the byte size up to the next (2^n - 12) bucket
            for (int shift = 4; shift < 32; shift++) {
                int bucket = (1 << shift) - 12;
                if (byteSize <= bucket) {
                    byteSize = bucket;
                    break;
                }
            }
            int capacity = byteSize / 4;
            this.keys = new int[capacity];
            this.values = new Object[capacity];
        }
    }

    public SparseObjectArray(Object ignored) {
        // The argument is ignored; capacity 10 rounds up to 13 slots.
        this(10);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The generic cast lets a checked exception be thrown without declaring it; the cast is
        // unchecked, so the throwable leaves unchanged.
        throw (T) th;
    }

    public final void put(int key, Object value) {
        int size = this.count;
        // A key not above the current last key could land in the middle or already exist, so it
        // takes the sorted insert path.
        if (size != 0 && key <= this.keys[size - 1]) {
            insert(key, value);
            return;
        }
        if (this.needsGc && size >= this.keys.length) {
            SparseArrayHelpers.gc(this);
        }
        int currentSize = this.count;
        // Growth rounds count + 1 through the same byte buckets as the constructor.
        if (currentSize >= this.keys.length) {
            int byteSize = (currentSize + 1) * 4;
            for (int shift = 4; shift < 32; shift++) {
                int bucket = (1 << shift) - 12;
                if (byteSize <= bucket) {
                    byteSize = bucket;
                    break;
                }
            }
            int capacity = byteSize / 4;
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        int[] keyArray = this.keys;
        int index = this.count;
        keyArray[index] = key;
        this.values[index] = value;
        this.count = index + 1;
    }

    @Override
    public final SparseObjectArray clone() {
        try {
            SparseObjectArray sparseObjectArray = (SparseObjectArray) super.clone();
            // The arrays are cloned so the copy can change without affecting this one; the stored
            // values themselves are shared.
            sparseObjectArray.keys = this.keys.clone();
            sparseObjectArray.values = this.values.clone();
            return sparseObjectArray;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public final Object get(int key) {
        int[] keyArray = this.keys;
        int index = ArrayHelpers.binarySearch(this.count, key, keyArray);
        if (index >= 0) {
            Object value = this.values[index];
            // Deleted slots still hold their key, so a hit on the sentinel reads as absent and
            // returns null, just like a miss.
            if (value != SparseArrayHelpers.DELETED) {
                return value;
            }
        }
        return null;
    }

    public final int keyAt(int index) {
        if (this.needsGc) {
            SparseArrayHelpers.gc(this);
        }
        return this.keys[index];
    }

    public final void insert(int key, Object value) {
        int index = ArrayHelpers.binarySearch(this.count, key, this.keys);
        // An existing key has its value replaced in place, so duplicate keys never occur.
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        // On a miss, binarySearch returns the complement of the insertion point; a deleted slot
        // there is reused without shifting.
        int insertAt = ~index;
        int size = this.count;
        if (insertAt < size) {
            Object[] valueArray = this.values;
            if (valueArray[insertAt] == SparseArrayHelpers.DELETED) {
                this.keys[insertAt] = key;
                valueArray[insertAt] = value;
                return;
            }
        }
        if (this.needsGc && size >= this.keys.length) {
            SparseArrayHelpers.gc(this);
            // Compaction moves entries, so the insertion point is searched again.
            insertAt = ~ArrayHelpers.binarySearch(this.count, key, this.keys);
        }
        int currentSize = this.count;
        if (currentSize >= this.keys.length) {
            int byteSize = (currentSize + 1) * 4;
            for (int shift = 4; shift < 32; shift++) {
                int bucket = (1 << shift) - 12;
                if (byteSize <= bucket) {
                    byteSize = bucket;
                    break;
                }
            }
            int capacity = byteSize / 4;
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        int newSize = this.count;
        if (newSize - insertAt != 0) {
            // shift the tail one slot to the right
            int[] keyArray = this.keys;
            int next = insertAt + 1;
            ByteUtil.copyInts(next, insertAt, keyArray, keyArray, newSize);
            Object[] valueArray2 = this.values;
            ByteUtil.copyObjects(next, insertAt, this.count, valueArray2, valueArray2);
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = value;
        this.count++;
    }

    public final int size() {
        if (this.needsGc) {
            SparseArrayHelpers.gc(this);
        }
        return this.count;
    }

    public final Object valueAt(int index) {
        if (this.needsGc) {
            SparseArrayHelpers.gc(this);
        }
        Object[] valueArray = this.values;
        if (index >= valueArray.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return valueArray[index];
    }

    @Override
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // A rough estimate of 28 characters per entry presizes the builder.
        StringBuilder sb = new StringBuilder(this.count * 28);
        sb.append('{');
        int size = this.count;
        for (int index = 0; index < size; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(index));
            sb.append('=');
            Object value = valueAt(index);
            // A map stored inside itself is printed as a marker, which avoids endless recursion.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
