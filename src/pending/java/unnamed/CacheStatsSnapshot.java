/*
 * Holds six long cache counters: hits, misses, load successes and failures, total load time and
 * evictions. As a StateBase subclass, its copyTo duplicates them field by field from one snapshot
 * into another.
 */
package unnamed;

public final class CacheStatsSnapshot extends StateBase {

    public long hitCount;
    public long missCount;
    public long loadSuccessCount;
    public long loadFailureCount;
    public long totalLoadTime;
    public long evictionCount;

    @Override
    public final void copyTo(StateBase from, StateBase to) {
        // Both arguments are cast, so any other StateBase subtype raises ClassCastException;
        // fields of from are only read, and only to changes.
        CacheStatsSnapshot source = (CacheStatsSnapshot) from;
        CacheStatsSnapshot target = (CacheStatsSnapshot) to;

        target.hitCount = source.hitCount;
        target.missCount = source.missCount;
        target.loadSuccessCount = source.loadSuccessCount;
        target.loadFailureCount = source.loadFailureCount;
        target.totalLoadTime = source.totalLoadTime;
        target.evictionCount = source.evictionCount;
    }

    public CacheStatsSnapshot(int size, boolean flag) {
        super(size, flag);
    }
}
