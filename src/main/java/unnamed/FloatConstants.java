/*
 * Holds an int zero and a long packing the raw bits of 0.5f into both 32-bit halves.
 */
package unnamed;

public abstract class FloatConstants {
    public static final int ZERO;
    public static final long HALF_PACKED_BITS;

    static {
        ZERO = 0;
        HALF_PACKED_BITS = ((long) Float.floatToRawIntBits(0.5f)) << 32 | (4294967295L & ((long) Float.floatToRawIntBits(0.5f)));
    }
}
