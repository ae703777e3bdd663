/*
 * Collects download progress snapshots into a time window, a largest expected length and a list of
 * merged, non-overlapping byte ranges, then reports them as a DownloadResult. update must be fed
 * before the other methods give useful results: reachesExpectedEnd, downloadedLength and toResult
 * all read the merged list and the fields that update maintains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class RangeTracker {

    public long startTime;
    public long endTime;
    /**
     * Largest positive expected length seen; -1 means none was given.
     */
    public long limit;
    /**
     * Holds the smallest range start seen, including ranges with no end; Long.MAX_VALUE means no
     * range yet.
     */
    public long minEnd;
    public String label;
    /**
     * Holds only ranges with a non-null end, merged after every update.
     */
    public final ArrayList ranges;
    public boolean active;
    public boolean closed;

    public RangeTracker(long startTime) {
        limit = -1;
        minEnd = Long.MAX_VALUE;
        label = "";
        ranges = new ArrayList();
        this.startTime = startTime;
        endTime = startTime;
    }

    /**
     * True when a stored range starting at or before minEnd reaches the last byte index limit - 1:
     * with limit 1000, a stored range 0 to 999 passes because 999 >= 999.
     */
    public final boolean reachesExpectedEnd() {
        if (limit <= 0 || minEnd == Long.MAX_VALUE || ranges.isEmpty()) {
            return false;
        }
        Iterator it = ranges.iterator();
        while (it.hasNext()) {
            ByteRange range = (ByteRange) it.next();
            Long l = range.end;
            if (l != null && range.start <= minEnd && l >= limit - 1) {
                return true;
            }
        }
        return false;
    }

    public final void update(DownloadSnapshot downloadProgressSnapshot, long expected) {
        ByteRange range = downloadProgressSnapshot.range;
        if (range == null) {
            return;
        }
        startTime = Math.min(startTime, downloadProgressSnapshot.startTime);
        endTime = Math.max(endTime, downloadProgressSnapshot.endTime);
        // Zero or negative expectations are ignored, and limit only ever grows.
        if (expected > 0) {
            limit = Math.max(limit, expected);
        }
        label = downloadProgressSnapshot.label;
        // An open-ended range still lowers minEnd even though it is not stored below.
        minEnd = Math.min(minEnd, range.start);
        Long l = range.end;
        if (l == null) {
            return;
        }
        ranges.add(range);
        ArrayList arrayList = ranges;
        SelectorLambda selector = new SelectorLambda(29);
        ListSorting.sortWith(new SelectorComparator(selector, 5), arrayList);
        // Merge sorted ranges that overlap or touch
        ArrayList merged = new ArrayList();
        Iterator it = ranges.iterator();
        while (it.hasNext()) {
            ByteRange current = (ByteRange) it.next();
            Long currentEnd = current.end;
            if (currentEnd == null) {
                continue;
            }
            long longValue = currentEnd.longValue();
            ByteRange last = (ByteRange) CollectionUtils.lastOrNull(merged);
            if (last == null) {
                merged.add(current);
            } else {
                Long lastEnd = last.end;
                if (lastEnd != null) {
                    long start = last.start;
                    long longValue2 = lastEnd.longValue();
                    // Overlapping or touching ranges join: 0–99 and 100–199 give 0–199 because 100
                    // <= 100, while 0–99 and 101–150 stay apart; Math.max keeps a range that lies
                    // inside the previous one from shrinking it.
                    if (current.start <= longValue2 + 1) {
                        merged.set(merged.size() - 1, new ByteRange(start, Math.max(longValue2, longValue)));
                    } else {
                        merged.add(current);
                    }
                }
            }
        }
        // Cleared and refilled in place because the field is final.
        ranges.clear();
        ranges.addAll(merged);
    }

    /**
     * Returns limit when it is positive, otherwise total clamped to zero or more.
     */
    public final long expectedLength(long total) {
        Long l = limit;
        if (l.longValue() <= 0) {
            l = null;
        }
        if (l != null) {
            return l;
        }
        if (total < 0) {
            return 0;
        }
        return total;
    }

    public final long downloadedLength() {
        Iterator it = ranges.iterator();
        long size = 0;
        while (it.hasNext()) {
            ByteRange range = (ByteRange) it.next();
            Long l = range.end;
            // Ends are inclusive, so 0 to 99 counts 100 bytes; a negative length is clamped to 0.
            long end = l == null ? 0 : (l - range.start) + 1;
            if (end < 0) {
                end = 0;
            }
            size += end;
        }
        return size;
    }

    /**
     * Duration is clamped to zero or more, the offset falls back to 0 when no range was seen, and
     * without a positive limit the expected size equals the downloaded bytes.
     */
    public final DownloadResult toResult(int i, String fileKey, String str) {
        long endTime = this.endTime;
        long startTime = this.startTime;
        long duration = endTime - startTime;
        if (duration < 0) {
            duration = 0;
        }
        Long l2 = minEnd;
        if (minEnd == Long.MAX_VALUE) {
            l2 = null;
        }
        long lastOffset = l2 != null ? l2.longValue() : 0;
        long bytes = downloadedLength();
        long expectedBytes = expectedLength(bytes);
        DownloadResult simpleDownloadStats = new DownloadResult(i, str, lastOffset, DebugLogger.speed(bytes, duration), duration, fileKey, label, expectedBytes);
        return simpleDownloadStats;
    }
}
