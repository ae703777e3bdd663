/*
 * Multimap stored in an OpenHashMap, where each slot holds either a single value or an
 * ObjectArrayList of values. pollFirst works only on the entry under the null key. collectValues
 * flattens every slot into one list. equals, hashCode and toString all delegate to the wrapped
 * map.
 */
package unnamed;

public final class MultiValueMapWrapper {

    public final OpenHashMap map;

    public MultiValueMapWrapper(OpenHashMap map) {
        this.map = map;
    }

    // Removes the most recently added value; a list left with one value collapses back to that value.
    public static final Object pollFirst(OpenHashMap map) {
        // Only the entry stored under the null key is read or changed by this method.
        Object value = map.get(null);
        if (value == null) return null;
        if (value instanceof ObjectArrayList) {
            ObjectArrayList values = (ObjectArrayList) value;
            Object removed;
            if (values.isEmpty()) {
                // An empty list is handed to throwNoSuchElement; the null return runs only if that
                // call comes back.
                DispatchAdapter.throwNoSuchElement("List is empty.");
                return null;
            } else {
                // The element at the end of the list is removed, so a list [a, b, c] gives c and
                // keeps [a, b].
                int lastIndex = values.size - 1;
                removed = values.get(lastIndex);
                values.removeAt(lastIndex);
                removed.getClass();
            }
            if (values.isEmpty()) {
                map.remove(null);
            }
            // After removal, for example [a, b] becomes [a], and the key then holds a itself
            // instead of a one-element list.
            if (values.size == 1) {
                map.set(null, values.first());
            }
            return removed;
        } else {
            // A single stored value is returned and its key removed.
            map.remove(null);
            return value;
        }
    }

    // Walks the table's control bytes and gathers every stored value, flattening value lists.
    public static final ObjectArrayList collectValues(OpenHashMap map) {
        if (map.isEmpty()) {
            // An empty map returns the shared empty list rather than a new one.
            return ObjectLists.EMPTY;
        }
        ObjectArrayList result = new ObjectArrayList();
        Object[] objArr = (Object[]) map.values;
        long[] lArr = (long[]) map.metadata;
        // The metadata array has a trailing word after the last group, so with length 3 the groups
        // scanned are 0 and 1.
        int lastGroup = lArr.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = lArr[group];
                long inverted = ~word;
                if ((((inverted << 7) & word) & (-9187201950435737472L)) != -9187201950435737472L) {
                    int bitsPerSlot = 8;
                    // The shift yields 0 for every group before the last and 1 for the last.
                    // Earlier groups therefore scan 8 slots and the last group scans 7.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A control byte below 128 marks an occupied slot; the word is shifted 8
                        // bits per slot to bring the next byte down.
                        if ((255 & word) < 128) {
                            // The slot index is group times 8 plus the slot, so group 1, slot 2
                            // reads values[10].
                            Object obj = objArr[(group << 3) + slot];
                            if (obj instanceof ObjectArrayList) {
                                result.addAll((ObjectArrayList) obj);
                            } else {
                                obj.getClass();
                                result.add(obj);
                            }
                        }
                        word >>= bitsPerSlot;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof MultiValueMapWrapper) {
            OpenHashMap other = ((MultiValueMapWrapper) o).map;
            if (map.equals(other)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return map.hashCode();
    }

    @Override
    public final String toString() {
        return "MultiValueMap(map=" + map + ")";
    }
}
