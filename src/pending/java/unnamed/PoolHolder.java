/*
 * Keeps one shared, mutable list, created at class load with a single PoolEntry; getFirst returns
 * its first element.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public abstract
class PoolHolder {
    public static final ArrayList<PoolEntry> entries;

    public static PoolEntry getFirst() {
        return entries.get(0);
    }

    static {
        entries = CollectionsKt.arrayListOf(new PoolEntry[]{new PoolEntry()});
    }
}
