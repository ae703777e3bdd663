/*
 * Builds a table from each FilterType ordinal to a fixed case number from 1 to 9, so other code
 * can switch on these numbers instead of on the enum itself. Any constant not listed here keeps
 * the array's default of 0.
 */
package unnamed;

public abstract class FilterSwitchMap {
    public static final int[] $SwitchMap$unnamed$FilterType;

    static {
        int[] map = new int[FilterType.values().length];
        // Each assignment sits in its own try, so a constant missing at run time
        // (NoSuchFieldError) only leaves its slot at 0 and does not stop the whole class from
        // initializing.
        try {
            map[FilterType.SEPIA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.PLASTIC_CAMERA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.COMIC_BOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.COLOR_PENCIL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.LIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.THERMAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.X_RAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.MONOCHROME.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[FilterType.MOSAIC.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$FilterType = map;
    }
}
