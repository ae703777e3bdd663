/*
 * Four shared strategies, told apart only by mode, decide from a DataSource whether a result
 * counts as cacheable.
 */
package unnamed;

public final class CacheStrategy {
    public static final CacheStrategy AUTOMATIC;
    public static final CacheStrategy DATA;
    public static final CacheStrategy NONE;
    public final int mode;
    public static final CacheStrategy RESOURCE;

    public CacheStrategy(int i) {
        this.mode = i;
    }

    public final boolean isCacheable(DataSource dataSource) {
        boolean bl;
        switch (this.mode) {
            case 0: {
                return false;
            }
            case 1: {
                // DATA mode accepts any source except the disk data cache and the memory cache, so
                // REMOTE gives true and MEMORY_CACHE gives false.
                bl = dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
                return bl;
            }
            case 2: {
                return false;
            }
            // Reached by AUTOMATIC (mode 3), where only REMOTE returns true.
            default: {
                bl = dataSource == DataSource.REMOTE;
                return bl;
            }
        }
    }

    static {
        NONE = new CacheStrategy(0);
        DATA = new CacheStrategy(1);
        RESOURCE = new CacheStrategy(2);
        AUTOMATIC = new CacheStrategy(3);
    }
}
