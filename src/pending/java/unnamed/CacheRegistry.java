/*
 * Holds three process-wide statics created when the class loads: an insertion-ordered set, an
 * insertion-ordered map, and a Lazy whose value LazyInitializer2(15) builds once, on first access.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class CacheRegistry {
    public static final LinkedHashSet pendingSet;
    public static final LinkedHashMap cache;
    public static final Lazy lruCache;

    static {
        pendingSet = new LinkedHashSet();
        cache = new LinkedHashMap();
        lruCache = LazyKt.lazy(new LazyInitializer2(15));
    }

}
