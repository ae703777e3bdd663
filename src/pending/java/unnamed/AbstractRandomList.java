/*
 * Abstract FixedSizeBase built with false and marked RandomAccess for index-based access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends FixedSizeBase implements RandomAccess
{
    protected AbstractRandomList() {
        super(false);
    }
}
