/*
 * Cache backed by a LinkedHashMap of entries, looked up by CacheKey2.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SimpleCacheImpl extends AbstractMapCache {
    public SimpleCacheImpl(AbstractMapCache abstractMapCache) {
        // The getClass calls throw NullPointerException on a null source cache or null entries map
        // before any copying.
        abstractMapCache.getClass();
        LinkedHashMap linkedHashMap = abstractMapCache.entries;
        linkedHashMap.getClass();
        // The copy is made once, so later changes to the source cache do not show here.
        this.entries.putAll(linkedHashMap);
    }

    @Override
    public final Object get(CacheKey2 cacheKey2) {
        return this.entries.get(cacheKey2);
    }

    /**
     * The int argument is ignored; the new cache starts with the entries of the empty cache
     * instance.
     */
    public SimpleCacheImpl(int i) {
        this(EmptyMapCache.INSTANCE);
    }
}
