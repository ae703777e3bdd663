/*
 * Builds a table with one slot per EnumRegistry constant, mapping ordinals 0 to 6 onto codes 1 to
 * 7; ordinal 3 gives 1 and ordinal 0 gives 6. Slots that are never set stay 0. Each assignment
 * catches NoSuchFieldError separately, so one failure does not stop the others.
 */
package unnamed;

public abstract class ResultCodeMap2 {
    public static final int[] codeMap = new int[EnumRegistry.values().length];
    static {
        try {
            codeMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            codeMap[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            codeMap[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            codeMap[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            codeMap[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            codeMap[0] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            codeMap[1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
