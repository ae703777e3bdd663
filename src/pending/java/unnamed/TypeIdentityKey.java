/*
 * Stateless key: every instance equals every other TypeIdentityKey, and all share one hash
 * computed from the class object.
 */
package unnamed;

import java.util.Arrays;

public final class TypeIdentityKey implements KeyEquivalence {
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof TypeIdentityKey;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{TypeIdentityKey.class});
    }
}
