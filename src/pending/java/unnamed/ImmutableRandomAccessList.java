/*
 * Abstract immutable list base that marks subclasses as RandomAccess and ListMarker.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableRandomAccessList extends ImmutableListBase implements RandomAccess, ListMarker {
    protected ImmutableRandomAccessList() {
        super(false);
    }
}
