/*
 * Abstract base that marks subclasses as RandomAccess and always passes false to the FixedSizeBase
 * constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeRandomAccessList extends FixedSizeBase implements RandomAccess {
    protected FixedSizeRandomAccessList() {
        super(false);
    }
}
