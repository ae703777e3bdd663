/*
 * Every NullKey instance equals every other and hashes like a two-null array, so INSTANCE serves
 * as one fixed key.
 */
package unnamed;

import java.util.Arrays;

public final class NullKey {

    public static final NullKey INSTANCE = new NullKey();

    @Override
    public final boolean equals(Object obj) {
        return this == obj
                || (obj instanceof NullKey && ObjectEquality.areEqual(null, null) && ObjectEquality.areEqual(null, null));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null});
    }
}
