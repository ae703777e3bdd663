/*
 * Multimap subclass that forwards its map and size to FrozenKeyMultimap and adds a transient
 * delegate.
 */
package unnamed;

public class SessionContainer extends FrozenKeyMultimap {

    public transient MultimapView delegate;

    public SessionContainer(FrozenMap map, int size) {
        super(map, size);
        int sizeHint = MultimapDefaults.sizeHint;
        FrozenEntries empty = FrozenEntries.EMPTY;
    }
}
