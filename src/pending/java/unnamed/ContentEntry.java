/*
 * Holds the cache state of one key: its id, metadata, a sorted set of cached spans and a list of
 * held ranges. Each span's timestamp field is used as its start offset, and the span covers
 * timestamp to timestamp plus length. getAvailableBytes uses findSpan to locate the span at an
 * offset, then walks later spans while they stay contiguous. isHoldingRange checks a request
 * against the holds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public final class ContentEntry {
    public final int cacheId;
    public final String key;
    public final TreeSet spans;

    public ContentMetadata metadata;

    public final ArrayList holds;

    public ContentEntry(int cacheId, String key, ContentMetadata metadata) {
        this.cacheId = cacheId;
        this.key = key;
        this.metadata = metadata;
        this.spans = new TreeSet();
        this.holds = new ArrayList();
    }

    /**
     * A positive result counts the cached bytes contiguous from offset, capped at length. For
     * spans [0,100) and [100,150), offset 50 and length 200, the walk reaches 150 and returns
     * min(100, 200) = 100.
     */
    public long getAvailableBytes(long offset, long length) {
        Preconditions4.checkArgument(offset >= 0);
        Preconditions4.checkArgument(length >= 0);
        final CacheFileEntry span = findSpan(offset, length);
        // A negative result is the length of the uncached gap at offset.
        if (!span.hasFile) {
            // An open-ended hole (length -1) is reported as the whole requested length. For
            // example, a 30-byte gap with length 10 gives -10.
            return -Math.min(span.length == -1 ? Long.MAX_VALUE : span.length, length);
        }
        long end = offset + length;
        // If offset plus length overflows to a negative value, the end is clamped to
        // Long.MAX_VALUE.
        if (end < 0) {
            end = Long.MAX_VALUE;
        }
        long currentEnd = span.timestamp + span.length;
        if (currentEnd < end) {
            for (Iterator iterator = spans.tailSet(span, false).iterator();
                 iterator.hasNext(); ) {
                final CacheFileEntry next = (CacheFileEntry) iterator.next();
                // A span starting past the current end leaves a gap, so counting stops there.
                if (next.timestamp > currentEnd) {
                    break;
                }
                currentEnd = Math.max(currentEnd, next.timestamp + next.length);
                if (currentEnd >= end) {
                    break;
                }
            }
        }

        return Math.min(currentEnd - offset, length);
    }

    public CacheFileEntry findSpan(long offset, long length) {
        // The probe has length -1 and sits at offset in the set's order, so floor and ceiling find
        // its neighbours.
        CacheFileEntry lookupSpan = new CacheFileEntry(key, offset, -1L, -9223372036854775807L, null);
        CacheFileEntry floorSpan = (CacheFileEntry) spans.floor(lookupSpan);
        // The floor span is used only when it still covers offset; a span ending exactly at offset
        // does not.
        if (floorSpan != null &&
                floorSpan.timestamp + floorSpan.length > offset) {
            return floorSpan;
        }

        // Otherwise a hole span is built at offset. Its length is clipped to the next span's
        // start, so offset 10 with the next span at 40 and length -1 gives 30. With no later span
        // the length stays as passed.
        CacheFileEntry ceilSpan = (CacheFileEntry) spans.ceiling(lookupSpan);
        if (ceilSpan != null) {
            long availableBytes = ceilSpan.timestamp - offset;
            length = length == -1 ? availableBytes : Math.min(availableBytes, length);
        }
        return new CacheFileEntry(key, offset, length, -9223372036854775807L, null);
    }

    public boolean isHoldingRange(long position, long length) {
        for (int i = 0; i < this.holds.size(); i++) {
            final HoldRange hold = (HoldRange) this.holds.get(i);
            // A hold of size -1 is open-ended and covers any position at or after its start,
            // whatever the request length.
            if (hold.size == -1) {
                if (position >= hold.start) {
                    return true;
                }
                continue;
            }
            // An open-ended request never fits inside a bounded hold.
            if (length == -1) continue;
            if (hold.start <= position
                    && position + length <= hold.start + hold.size) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || o.getClass() != ContentEntry.class) return false;
        ContentEntry cacheEntry = (ContentEntry) o;
        return this.cacheId == cacheEntry.cacheId
                && this.key.equals(cacheEntry.key)
                && this.spans.equals(cacheEntry.spans)
                && this.metadata.equals(cacheEntry.metadata);
    }

    @Override
    public int hashCode() {
        // The hash leaves out spans, which equals compares, so equal entries still get equal
        // hashes.
        int result = 31 * this.cacheId;
        result = StringUtils3.combineHash(result, 31, this.key);
        result += this.metadata.hashCode();
        return result;
    }
}
