/*
 * Offers static helpers to get the calling thread's id and to read a composition local from the
 * layout node behind a source whose modifier node is attached.
 */
package unnamed;

public abstract class CompositionLocalReader {
    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    public static final Object readCompositionLocal(ExtendedSource2 source, androidx.compose.runtime.e local) {
        if (!((CursorState) source).node.isAttached) {
            ThrowHelpers.throwIllegalState("Cannot read CompositionLocal because the Modifier node is not currently attached.");
        }
        PersistentMap map = (PersistentMap) NodeLookup.requireLayoutNode(source).compositionLocalMap;
        // getClass() on a null map throws a NullPointerException, so a missing map fails here
        // before the read.
        map.getClass();
        return CompositionLocalMaps.read(map, local);
    }
}
