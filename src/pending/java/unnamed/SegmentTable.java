/*
 * Keeps keyed segments laid out back to back and indexes them by key. The constructor gives each
 * SegmentKey a SegmentInfo with its list position, starting offset and size, where offsets are
 * running sums of the sizes. updateSize changes one segment's size and shifts later offsets so the
 * layout stays contiguous. lazyLookup defers a further lookup until first use, built through
 * SynchronizedLazyImpl.
 */
package unnamed;

import java.util.ArrayList;

public final class SegmentTable {

    public final int startIndex;

    public int currentIndex;

    public final SynchronizedLazyImpl lazyLookup;
    public final MutableIntMap infoByKey;

    public final ArrayList entries;

    public final ArrayList usedEntries;

    public SegmentTable(int startIndex, ArrayList entries) {
        this.entries = entries;
        this.startIndex = startIndex;
        if (startIndex < 0) {
            Checks2.illegalArgument("Invalid start index");
        }
        this.usedEntries = new ArrayList();
        MutableIntMap map = new MutableIntMap();
        int size = entries.size();
        int offset = 0;
        for (int index = 0; index < size; index++) {
            SegmentKey segmentKey = (SegmentKey) this.entries.get(index);
            int key = segmentKey.key;
            int count = segmentKey.size;
            // Offsets are cumulative, e.g. sizes 3, 5, 2 give offsets 0, 3, 8. A duplicate key
            // replaces the earlier map entry, while its size still counts toward later offsets.
            map.put(key, new SegmentInfo(index, offset, count));
            offset += count;
        }
        this.infoByKey = map;
        this.lazyLookup = new SynchronizedLazyImpl(new SegmentTableLambda(this, 0));
    }

    /**
     * Sets the size of the segment stored under the given key and moves the offsets
     * of all segments that start at or after it by the size difference.
     */
    public final boolean updateSize(int key, int newSize) {
        IntMap map = this.infoByKey;
        SegmentInfo info = (SegmentInfo) map.get(key);
        if (info == null) {
            return false;
        }
        int offset = info.offset;
        // delta is the new size minus the old one, e.g. 5 to 7 gives 2. A key not in the map
        // returns false above and changes nothing.
        int delta = newSize - info.size;
        info.size = newSize;
        if (delta == 0) {
            return true;
        }
        Object[] values = map.values;
        long[] metadata = map.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return true;
        }
        int group = 0;
        // Walks the hash table eight slots at a time; a metadata byte below 0x80 marks a used slot.
        while (true) {
            long word = metadata[group];
            // Groups where this test yields the constant itself are skipped without looking at
            // their slots.
            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                // Every group before the last scans 8 slots; the last group scans 7, and after it
                // the method returns.
                int slots = 8 - ((~(group - lastGroup)) >>> 31);
                for (int slot = 0; slot < slots; slot++) {
                    if ((word & 255) < 128) {
                        // The slot's index is the group times 8 plus the slot within the group.
                        SegmentInfo other = (SegmentInfo) values[(group << 3) + slot];
                        int otherOffset = other.offset;
                        // Segments at or after the changed offset move by delta, e.g. offsets 0,
                        // 3, 8 with delta 2 at offset 3 turn 8 into 10. A segment sharing that
                        // offset moves too, and a shift that would go negative is not applied.
                        if (otherOffset >= offset && other != info && (otherOffset = otherOffset + delta) >= 0) {
                            other.offset = otherOffset;
                        }
                    }
                    word >>= 8;
                }
                if (slots != 8) {
                    return true;
                }
            }
            if (group == lastGroup) {
                return true;
            }
            group++;
        }
    }
}
