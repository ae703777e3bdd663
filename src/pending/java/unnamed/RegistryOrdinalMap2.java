/*
 * Table indexed by EnumRegistry position and sized to the number of values. The static block maps
 * seven positions to the numbers 1 to 7; for example, position 3 gives 1 and position 0 gives 6.
 * Each store sits in its own try, so a NoSuchFieldError skips only that entry, and unlisted
 * positions keep 0.
 */
package unnamed;

public abstract class RegistryOrdinalMap2 {
    public static final int[] ordinals = new int[EnumRegistry.allValues().length];

    static {
        try {
            ordinals[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
