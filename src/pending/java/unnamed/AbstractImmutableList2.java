/*
 * Random-access list base that passes false to the parent constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractImmutableList2 extends AbstractProtoList implements RandomAccess {
    protected AbstractImmutableList2() {
        super(false);
    }
}
