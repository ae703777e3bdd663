/*
 * Value holder for two 32-bit ints packed into one long, the first in the high half and the second
 * in the low half. It comes with static arithmetic on packed longs and equality by packed value.
 */
package unnamed;

public final class PackedOffset {
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    // Subtracts the two packed int pairs component by component.
    public static final long minusPacked(long value, long other) {
        // Each half wraps on its own: (3, 5) minus (1, 7) gives (2, -2). Masking the low result
        // keeps its sign bits out of the high half.
        return (long) ((int) (value >> 32) - (int) (other >> 32)) << 32
                | (int) (value & 0xffffffffL) - (int) (other & 0xffffffffL) & 0xffffffffL;
    }

    // Adds the two packed int pairs component by component.
    public static final long plusPacked(long value, long other) {
        return (long) ((int) (value >> 32) + (int) (other >> 32)) << 32
                | (int) (value & 0xffffffffL) + (int) (other & 0xffffffffL) & 0xffffffffL;
    }

    public static final boolean packedEquals(long value, long other) {
        return value == other;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof PackedOffset) && packedEquals(this.packedValue, ((PackedOffset) obj).packedValue);
    }

    @Override
    public int hashCode() {
        long value = this.packedValue;
        // Folds the two halves together the way Long.hashCode does, so equal packed values give
        // equal hashes.
        return (int) (value ^ value >>> 32);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("(");
        long value = this.packedValue;
        // Writes the high int after "(" and ", ", then hands the low int and ')' to appendAndBuild
        // for the final string.
        return ErrorFactory2.appendAndBuild(sb.append((int) (value >> 32)).append(", "), (int) (value & 0xffffffffL), ')');
    }
}
