/*
 * e() returns a read-only view of the map that dramerex.g1.p yields for the inherited field b.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class UnmodifiableMapWrapper extends dramerex.xs0 {
    public final Map e() {
        return Collections.unmodifiableMap(Collections.unmodifiableMap(dramerex.g1.p((dramerex.g1) b)));
    }

    public UnmodifiableMapWrapper(dramerex.zs0 base) {
        super(base);
    }
}
