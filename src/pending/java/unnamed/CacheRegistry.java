package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class CacheRegistry {
    public static final LinkedHashSet pendingSet;
    public static final LinkedHashMap cache;
    public static final SynchronizedLazy2 lruCache;

    static {
        pendingSet = new LinkedHashSet();
        cache = new LinkedHashMap();
        lruCache = new SynchronizedLazy2(new LazyInitializer2(15));
    }

}
