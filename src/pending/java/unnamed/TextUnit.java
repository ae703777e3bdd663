/*
 * Packs a text size into one long: the low 32 bits are float bits, and bits 32–39 pick a unit type
 * (0 unspecified, 1 sp, 2 em). Static helpers work on raw packed longs; the instance wraps one
 * long and routes equals, hashCode and toString through those helpers.
 */
package unnamed;

public final class TextUnit
{
    // Indexed by the type bits (32..39) of a packed value.
    public static final UnitType[] UNIT_TYPES = { new UnitType(0L), new UnitType(4294967296L), new UnitType(8589934592L) };
    /**
     * Float.NaN's raw bits zero-extended, in the same low-half layout that getValue reads.
     */
    public static final long NAN_BITS = (long)Float.floatToRawIntBits(Float.NaN) & 0xFFFFFFFFL;
    public final long packed;
    
    public TextUnit(final long packed) {
        this.packed = packed;
    }
    
    public static final boolean isEqual(final long n, final long n2) {
        return n == n2;
    }
    
    public static final long getType(final long n) {
        // A type index above 2 throws ArrayIndexOutOfBoundsException.
        return TextUnit.UNIT_TYPES[(int)((n & 0xFF00000000L) >>> 32)].bits;
    }
    
    public static final float getValue(final long n) {
        return Float.intBitsToFloat((int)(n & 0xFFFFFFFFL));
    }
    
    public static int hash(final long n) {
        return (int)(n ^ n >>> 32);
    }
    
    /**
     * Packed 0x1_41800000 has type 1<<32 and value 16.0f, giving "16.0.sp".
     */
    public static String asString(final long n) {
        final long type = getType(n);
        if (UnitType.isEqual(type, 0L)) {
            return "Unspecified";
        }
        if (UnitType.isEqual(type, 4294967296L)) {
            final StringBuilder sb = new StringBuilder();
            sb.append(getValue(n));
            sb.append(".sp");
            return sb.toString();
        }
        if (UnitType.isEqual(type, 8589934592L)) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(getValue(n));
            sb2.append(".em");
            return sb2.toString();
        }
        return "Invalid";
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof TextUnit) {
            final long packed = ((TextUnit)o).packed;
            // Compares bits, so 0.0 and -0.0 differ while identical NaN bits compare equal.
            if (this.packed == packed) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return hash(this.packed);
    }
    
    @Override
    public final String toString() {
        return asString(this.packed);
    }
}
