/*
 * Fixed mapping from positions in EnumRegistry's values array to case numbers 1 to 7, with the
 * table sized from that array's length.
 */
package unnamed;

public abstract class RpeOrdinalMap {

    public static final int[] ordinalMap;

    static {
        int length = EnumRegistry.getValues().length;
        ordinalMap = new int[length];
        try {
            // Indices are literal positions: index 3 maps to 1 and index 0 to 6, while any
            // position not listed keeps 0.
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError thr) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError thr) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError thr) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError thr) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError thr) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError thr) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError thr) {
        }
    }
}
