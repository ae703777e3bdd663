/*
 * Abstract random-access base that passes false to AbstractImmutableCollection's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class ImmutableList3 extends AbstractImmutableCollection implements RandomAccess {

    protected ImmutableList3() {
        super(false);
    }
}
