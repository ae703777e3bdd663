/*
 * Writes object slots that belong to the most recent entry of an OpBuffer, addressing them
 * relative to where that entry's objects start.
 */
package unnamed;

public abstract class ArrayPoolUtils {
    public static final FactoryProvider pool = new FactoryProvider(24);

    public static final void setSlot(OpBuffer buffer, int index, Object value) {
        // The base is objectCount minus the last entry's offset: objectCount 10, offset 3 and
        // index 1 write objectData[8]. The buffer's count must be at least 1.
        buffer.objectData[buffer.objectCount - buffer.entries[buffer.count - 1].offset + index] = value;
    }

    public static final void setSlotPair(OpBuffer buffer, int index1, Object value1, int index2, Object value2) {
        int baseOffset = buffer.objectCount - buffer.entries[buffer.count - 1].offset;
        Object[] data = buffer.objectData;
        data[index1 + baseOffset] = value1;
        data[index2 + baseOffset] = value2;
    }
}
