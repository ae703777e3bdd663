/*
 * Fills a lookup table once at class load, mapping positions in EnumRegistry.constants() to labels
 * 1 through 7. Positions that are not assigned stay 0.
 */
package unnamed;

public abstract class OrdinalMap {
    /**
     * The array length follows constants(), so there is exactly one slot per constant.
     */
    public static final int[] ordinalMap = new int[EnumRegistry.constants().length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}
