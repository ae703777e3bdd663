/*
 * Builds a table mapping each Corner constant's ordinal to a case number from 1 to 4 for switching
 * over Corner. Each entry is guarded by NoSuchFieldError, so a constant that no longer exists is
 * simply skipped.
 */
package unnamed;

public abstract class CornerSwitchMap {
    // Maps Corner constants to switch case indices
    public static final int[] $SwitchMap$unnamed$Corner;

    static {
        // The table has one slot per Corner constant; any constant not listed below keeps 0.
        int[] map = new int[Corner.values().length];
        try {
            map[Corner.TOP_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Corner.BOTTOM_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Corner.BOTTOM_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Corner.TOP_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Corner = map;
    }
}
