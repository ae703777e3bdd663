/*
 * Multimap base class whose key view comes from a RegularFrozenMap given with a precomputed size.
 * asMap and keySet read straight from the backing map. For that reason the lazy factories
 * createAsMap and createEntries throw AssertionError if they are ever reached.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public abstract class FrozenKeyMultimap extends BaseMultimap implements Serializable {
    public final transient RegularFrozenMap backingMap;
    public final transient int size;

    public FrozenKeyMultimap(RegularFrozenMap backingMap, int size) {
        super(0);
        this.backingMap = backingMap;
        this.size = size;
    }

    @Override
    public Map asMap() {
        return getBackingMap();
    }

    @Override
    public final boolean containsEntry(Object obj) {
        // A null entry is answered false before the inherited lookup runs.
        return obj != null && super.containsEntry(obj);
    }

    @Override
    public final Map createAsMap() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final Set createEntries() {
        throw new AssertionError("unreachable");
    }

    @Override
    public final Set keySet() {
        return this.backingMap.keySet();
    }

    public FrozenMap getBackingMap() {
        return this.backingMap;
    }
}
