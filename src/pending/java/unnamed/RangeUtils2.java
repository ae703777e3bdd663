/*
 * Static helpers that pack an int range into a long and create value holders.
 */
package unnamed;

public abstract class RangeUtils2 {
    // Packs start into the high 32 bits and end into the low 32 bits
    public static final long packRange(int i, int i2) {
        if (i < 0 || i2 < 0) {
            RangeErrors.report("start and end cannot be negative. [start: " + i + ", end: " + i2 + "]");
        }
        // Masking end stops sign extension; start 2 and end 5 pack to 0x0000000200000005.
        long packed = (i2 & 4294967295L) | ((long) i << 32);
        return packed;
    }

    public static final ValueHolder just(Object obj) {
        ValueHolder valueHolder = new ValueHolder();
        valueHolder.setValue(obj);
        return valueHolder;
    }

    public static ValueHolder create() {
        return new ValueHolder();
    }
}
