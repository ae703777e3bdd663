/*
 * Adds the RandomAccess marker to AbstractImmutableCollection and calls its constructor with
 * false.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractImmutableCollection implements RandomAccess {
    protected AbstractRandomAccessList() {
        super(false);
    }
}
