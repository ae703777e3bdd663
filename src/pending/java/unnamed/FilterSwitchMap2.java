/*
 * Builds a table that maps each PhotoFilter ordinal to a fixed case number from 1 to 24, the form
 * a switch over an enum uses at run time. The table is sized from values().length and indexed by
 * ordinal(), so the case numbers stay correct even if the constants are reordered.
 */
package unnamed;

public abstract class FilterSwitchMap2 {
    /**
     * Indexed by PhotoFilter ordinal, it holds that constant's case number, or 0 for a constant
     * not listed here.
     */
    public static final int[] $SwitchMap$unnamed$PhotoFilter;

    static {
        // Slots start at 0, and 0 matches no case, so an unlisted constant falls to the default
        // branch. Example: if WARM has ordinal 5, is[5] becomes 2 and a switch on
        // is[filter.ordinal()] takes case 2 for WARM.
        int[] is = new int[PhotoFilter.values().length];
        // Each entry has its own try so that a constant missing at run time, which raises
        // NoSuchFieldError, leaves only its own slot at 0 while the remaining entries are still
        // filled.
        try {
            is[PhotoFilter.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.WARM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.COOL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.VIVID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.FADE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.RETRO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.SEPIA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.GRAYSCALE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.MATTE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.CYAN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.SUNSET.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.CYBERPUNK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.NOIR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.BRIGHTEN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.JAPANESE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.BLACK_AND_WHITE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.PLASTIC_CAMERA.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.COMIC_BOOK.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.COLOR_PENCIL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.LIGHT.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.THERMAL.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.X_RAY.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.MONOCHROME.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            is[PhotoFilter.MOSAIC.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is written, and class initialization makes the filled
        // table visible to all threads.
        $SwitchMap$unnamed$PhotoFilter = is;
    }
}
