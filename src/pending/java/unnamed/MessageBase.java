/*
 * Abstract message base with a cached hash field and two size methods that subclasses supply. Its
 * static appendAll copies a list into a container all-or-nothing, rejecting null elements.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class MessageBase {

    /**
     * transient keeps the cached hash out of Java serialization.
     */
    protected transient int hashCache;

    /** Appends all values in the given {@link ArrayList} to the given list, undoing the additions on a null element. */
    public static void appendAll(ArrayList values, List container) {
        Charset charset = TextEncoding.CHARSET;
        int addedCount = values.size();
        // Capacity is grown once up front. An ArrayList uses ensureCapacity. An EmptyFieldStorage
        // with elements grows by about 1.5x plus 1, never below 10, until it fits; with capacity 4
        // and 12 required it goes 4, 10, 16. An empty array is allocated at max(required, 10).
        if (container instanceof ArrayList) ((ArrayList) container).ensureCapacity(addedCount + container.size()); else {
            if (container instanceof EmptyFieldStorage) {
                EmptyFieldStorage storage = (EmptyFieldStorage) container;
                int currentCount = storage.count;
                int required = currentCount + addedCount;
                int capacity = storage.elements.length;
                if (required > capacity) {
                    if (capacity != 0) {
                        for (; capacity < required; capacity = Math.max(capacity * 3 / 2 + 1, 10)) {}
                        storage.elements = Arrays.copyOf(storage.elements, capacity);
                    } else {
                        storage.elements = new Object[Math.max(required, 10)];
                    }
                }
            }
        }

        // The starting size marks where this call's additions begin, so a rollback removes only
        // what this call appended.
        int startSize = container.size();
        int valueCount = values.size();

        for (int index = 0; index < valueCount; index++) {
            Object value = values.get(index);
            if (value == null) {
                // Elements are appended in order, so the count added so far equals the null's
                // index in values: for [a, null] the message names index 1.
                int nullIndex = container.size() - startSize;
                String message = "Element at index " + nullIndex + " is null.";

                // Removing from the end backwards keeps the remaining indices valid and leaves the
                // container at its starting size before the null is reported.
                for (int removeIndex = container.size() - 1; removeIndex >= startSize; removeIndex--) container.remove(removeIndex);

                CaseDispatcher.throwNullPointer(message);
                return;
            }

            container.add(value);
        }
    }

    /**
     * Subclasses report their size; computeSize works it out against a given schema.
     */
    public abstract int getSerializedSize();

    public abstract int computeSize(MessageSchema schema);
}
