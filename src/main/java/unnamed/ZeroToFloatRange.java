/*
 * Models the closed float range from 0.0f up to a stored end. A negative or NaN end makes the
 * range empty, and equals and hashCode treat every empty range as the same value.
 */
package unnamed;

public final class ZeroToFloatRange implements ComparablePredicate {

    public final float predicatedRange;

    public ZeroToFloatRange(float f) {
        this.predicatedRange = f;
    }

    @Override
    public final boolean matches(Comparable comparable, Comparable comparable2) {
        // Both arguments must be Numbers and are compared as floats, so Integer 2 against Float
        // 2.5f gives true.
        return ((Number) comparable).floatValue() <= ((Number) comparable2).floatValue();
    }

    @Override
    public final Comparable getStart() {
        return Float.valueOf(0.0f);
    }

    @Override
    public final Comparable getEndInclusive() {
        return Float.valueOf(this.predicatedRange);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ZeroToFloatRange) {
            if (!isEmpty() || !((ZeroToFloatRange) obj).isEmpty()) {
                if (this.predicatedRange != ((ZeroToFloatRange) obj).predicatedRange) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // The 0.0f term adds zero, so a range ending at 1.0f hashes to floatToIntBits(1.0f), which
        // is 1065353216.
        return Float.floatToIntBits(this.predicatedRange) + (Float.floatToIntBits(0.0f) * 31);
    }

    @Override
    public final boolean isEmpty() {
        return !(0.0f <= this.predicatedRange);
    }

    @Override
    public final String toString() {
        // An end of 5.0f prints as 0.0..5.0.
        return "0.0.." + this.predicatedRange;
    }
}
