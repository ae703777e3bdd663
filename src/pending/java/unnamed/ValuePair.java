/*
 * Immutable pair of two objects that compares equal by both parts.
 */
package unnamed;

import java.util.Objects;

public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ValuePair)) {
            return false;
        }
        ValuePair valuePair = (ValuePair) obj;
        // Calls equals on this pair's own fields, so a null first or second here throws
        // NullPointerException; the other pair's fields may be null.
        if (!this.first.equals(valuePair.first) || !this.second.equals(valuePair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The argument order differs from equals but stays consistent with it, because equal pairs
        // feed equal values in the same order.
        return Objects.hash(this.second, this.first);
    }

    @Override
    public final String toString() {
        return "" + this.first + "" + this.second + "}";
    }
}
