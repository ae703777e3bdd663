/*
 * Random-access immutable list base that passes false to ImmutableListBase.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractImmutableList3 extends ImmutableListBase implements RandomAccess, ListMarker {
    protected AbstractImmutableList3() {
        super(false);
    }
}
