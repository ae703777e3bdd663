/*
 * Abstract random-access list base that passes false to the AbstractItemList constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeList extends AbstractItemList implements RandomAccess {
    protected FixedSizeList() {
        super(false);
    }
}
