/*
 * Queues BufferedOp entries with parallel int and object argument storage. add appends an op and
 * reserves its argument counts, growing each array as needed. run executes the ops in order
 * through a cursor that tracks the index and offsets, then clears the buffer.
 */
package unnamed;

import java.util.Arrays;

public final class OpBuffer extends BufferBase {

    public BufferedOp[] entries = new BufferedOp[16];
    public int[] intData = new int[16];
    public Object[] objectData = new Object[16];
    /**
     * count is the number of ops, while byteLength and objectCount are the int and object slots in
     * use.
     */
    public int count;
    public int byteLength;
    public int objectCount;

    public final void clear() {
        count = 0;
        byteLength = 0;
        // Object slots are nulled to drop their references; int data is left as it is and
        // overwritten later.
        Arrays.fill(objectData, 0, objectCount, null);
        objectCount = 0;
    }

    public final void run(EventSink sink, DataWriter dataParser, ParameterBuilder parameterBuilder, MetadataList metadataList) {
        if (count != 0) {
            CursorState2 cursor = new CursorState2(this);
            OpBuffer host = (OpBuffer) cursor.buffer;
            while (true) {
                BufferedOp entry = host.entries[cursor.index];
                // The snapshot is taken before execute, so a failure report shows the state the op
                // started from.
                OpSnapshot preAdvanceState = entry.snapshot(cursor);
                try {
                    entry.execute(cursor, sink, dataParser, parameterBuilder, metadataList);
                } catch (Throwable t) {
                    // The failure is reported only when metadataList is given; the throwable is
                    // rethrown either way.
                    if (metadataList != null) {
                        AnalyticsTracker2.closeWithSuppressed(t, new FailureContext(preAdvanceState, dataParser, metadataList, 23));
                    }
                    throw t;
                }
                int idx = cursor.index;
                int count = host.count;
                if (idx >= count) break;
                // Moves the offsets past the current entry's arguments, then steps the index; the
                // loop ends once the index reaches count.
                BufferedOp nextEntry = host.entries[idx];
                cursor.intOffset += nextEntry.intArgs;
                cursor.objectOffset += nextEntry.objectArgs;
                idx++;
                cursor.index = idx;
                if (idx >= count) break;
            }
        }
        this.clear();
    }

    public final boolean isEmpty() {
        return count == 0;
    }

    public final void add(BufferedOp value) {
        int currentCount = count;
        BufferedOp[] entriesArray = entries;
        int entriesCapacity = entriesArray.length;
        if (currentCount == entriesCapacity) {
            // Grows by min(size, 1024): 16 becomes 32, while 2048 becomes 3072.
            int target = Math.min(currentCount, 1024) + currentCount;
            BufferedOp[] grown = new BufferedOp[target];
            System.arraycopy(entriesArray, 0, grown, 0, currentCount);
            entries = grown;
        }
        int bytesNeeded = byteLength + value.intArgs;
        int[] intArray = intData;
        int intCapacity = intArray.length;
        if (bytesNeeded > intCapacity) {
            int target2 = Math.min(intCapacity, 1024) + intCapacity;
            // The new size is raised to the needed size when one op needs more than the growth
            // step: capacity 16 needing 40 grows to 40, not 32.
            if (target2 < bytesNeeded) target2 = bytesNeeded;
            int[] grownInts = new int[target2];
            IntArrays.copyRange(0, 0, intArray, grownInts, intCapacity);
            intData = grownInts;
        }
        int objectsNeeded = objectCount + value.objectArgs;
        Object[] objArray = objectData;
        int objCapacity = objArray.length;
        if (objectsNeeded > objCapacity) {
            int target3 = Math.min(objCapacity, 1024) + objCapacity;
            if (target3 < objectsNeeded) target3 = objectsNeeded;
            Object[] grownObjects = new Object[target3];
            System.arraycopy(objArray, 0, grownObjects, 0, objCapacity);
            objectData = grownObjects;
        }
        entries[count++] = value;
        byteLength += value.intArgs;
        objectCount += value.objectArgs;
    }
}
