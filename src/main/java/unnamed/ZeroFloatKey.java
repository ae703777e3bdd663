/*
 * Stateless key whose equality and hash are constant across all instances.
 */
package unnamed;

public final class ZeroFloatKey {
    // The key carries no state, so any two instances are equal.
    @Override
    public final boolean equals(Object obj) {
        boolean b = true;
        if (this == obj) return true;
        if (obj != null) {
            Class<?> cls = obj.getClass();
            if (ZeroFloatKey.class == cls) {
                ZeroFloatKey key = (ZeroFloatKey) obj;
                // Comparing 0.0F with itself always gives 0, so any other ZeroFloatKey is equal
                // and the false branch is never reached.
                if (Float.compare(0.0F, 0.0F) == 0)
                    return b;
                b = false;
                return b;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // floatToIntBits(0.0F) is 0, so every instance hashes to 16337, consistent with equals.
        return Float.floatToIntBits(0.0F) + 16337;
    }
}
