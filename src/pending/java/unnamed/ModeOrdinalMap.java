/*
 * Builds a table sized to EnumRegistry.allValues() that maps positions 0 to 6 to the numbers 1 to
 * 7 in a fixed order. Positions not listed stay 0, so for example ordinalMap[3] is 1 and
 * ordinalMap[0] is 6.
 */
package unnamed;

public abstract class ModeOrdinalMap {
    public static final int[] ordinalMap;

    static {
        ordinalMap = new int[EnumRegistry.allValues().length];
        try {
            // Each assignment has its own catch, so a NoSuchFieldError skips only that entry. The
            // table needs at least seven slots, because an out-of-range index is not caught.
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
