/*
 * Lookup table with one slot per EnumRegistry.allValues() entry, mapping positions 0 to 6 onto 1
 * to 7 once at class load.
 */
package unnamed;

public abstract class ResultCodeMap {
    public static final int[] ORDINAL_MAP = new int[EnumRegistry.allValues().length];
    static {
        try {
            // Each slot is set in its own try; slots never set keep 0, and position 3 maps to 1
            // while position 0 maps to 6.
            ORDINAL_MAP[3] = 1;
        } catch (java.lang.NoSuchFieldError err) {
        }
        try {
            ORDINAL_MAP[4] = 2;
        } catch (java.lang.NoSuchFieldError err) {
        }
        try {
            ORDINAL_MAP[2] = 3;
        } catch (java.lang.NoSuchFieldError err) {
        }
        try {
            ORDINAL_MAP[5] = 4;
        } catch (java.lang.NoSuchFieldError err) {
        }
        try {
            ORDINAL_MAP[6] = 5;
        } catch (java.lang.NoSuchFieldError err) {
        }
        try {
            ORDINAL_MAP[0] = 6;
        } catch (java.lang.NoSuchFieldError err) {
        }
        try {
            ORDINAL_MAP[1] = 7;
        } catch (java.lang.NoSuchFieldError err) {
        }
    }
}
