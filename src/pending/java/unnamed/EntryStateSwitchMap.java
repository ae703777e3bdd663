/*
 * Builds a lookup from EntryState ordinal to a switch case number: ordinals 0 through 6 map to
 * cases 6, 7, 3, 1, 2, 4 and 5, and any slot not assigned stays 0.
 */
package unnamed;

public abstract class EntryStateSwitchMap {
    /**
     * The array is sized from EntryState.all(), so its length equals the number of entries that
     * call returns.
     */
    public static final int[] ordinalMap = new int[EntryState.all().length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError unused) {
        }
    }
}
