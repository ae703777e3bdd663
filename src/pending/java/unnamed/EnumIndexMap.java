/*
 * Builds an int table once, at class initialization, indexed by position in EnumRegistry.values(),
 * and gives seven of those positions the case numbers 1 through 7.
 */
package unnamed;

public abstract class EnumIndexMap {
    public static final int[] SWITCH_MAP;

    static {
        // The length follows the EnumRegistry constant count, so any position not assigned below
        // stays 0; for example, index 3 holds 1 and index 0 holds 6.
        int[] iArr = new int[EnumRegistry.values().length];
        SWITCH_MAP = iArr;
        try {
            iArr[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SWITCH_MAP[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            SWITCH_MAP[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            SWITCH_MAP[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            SWITCH_MAP[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            SWITCH_MAP[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            SWITCH_MAP[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
