/*
 * Keeps a running byte total of the cache spans held in a sorted set, and removes spans from the
 * front of that order whenever the total plus the space a caller is about to need would pass the
 * limit. addSpan records a span and then trims with no extra space requested.
 */
package unnamed;

import java.util.TreeSet;

public final class SizeBoundedCacheEvictor {
    public long totalSize;
    /**
     * Order comes from SortComparator(22), and the first element in that order is the next one
     * evicted.
     */
    public final TreeSet spans = new TreeSet(new SortComparator(22));

    // Evicts spans in set order while the cache would exceed 512 MiB.
    public final void evictToFit(CacheStorage cache, long requiredFreeSpace) {
        TreeSet treeSet = this.spans;
        // 536870912 is 512 × 1024 × 1024. Example: a total of 510 MiB with 8 MiB required gives
        // 518 MiB, and removing a 10 MiB first span leaves 500 + 8 = 508, so the loop stops. An
        // empty set ends the loop even while still over the limit.
        while (this.totalSize + requiredFreeSpace > 536870912L && !treeSet.isEmpty()) {
            CacheFileEntry first = (CacheFileEntry) treeSet.first();
            synchronized (cache) {
                // Each removal runs under the cache's lock, and checkState fails once the cache is
                // released, before that span is removed.
                Preconditions4.checkState(!cache.released);
                cache.removeSpan(first);
            }
            treeSet.remove(first);
            this.totalSize -= first.length;
        }
    }

    public final void addSpan(CacheStorage storage, CacheFileEntry entry) {
        this.spans.add(entry);
        this.totalSize += entry.length;
        // Because trimming follows the insert, the new span can itself be evicted when it sorts
        // first.
        this.evictToFit(storage, 0L);
    }
}
