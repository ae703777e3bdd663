/*
 * Snapshot whose shared EMPTY instance wraps CompactMap.EMPTY with size 0; both view methods
 * return the stored map field itself.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapSnapshot extends SessionContainer {
    public static final EmptyMapSnapshot EMPTY =
            new EmptyMapSnapshot(CompactMap.EMPTY, 0);

    public EmptyMapSnapshot(CompactMap map, int size) {
        super(map, size);
    }

    @Override
    public final FrozenMap asFrozenMap() {
        return map;
    }

    @Override
    public final Map asMap() {
        return map;
    }
}
