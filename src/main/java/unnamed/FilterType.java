/*
 * Lists the named image filters with NONE first. getEntries returns a Kotlin EnumEntries list
 * built once from values(), so the same list in declaration order comes back on every call.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FilterType {
    NONE,
    WARM,
    COOL,
    VIVID,
    FADE,
    RETRO,
    GRAYSCALE,
    SEPIA,
    MATTE,
    CYAN,
    SUNSET,
    CYBERPUNK,
    NOIR,
    BRIGHTEN,
    JAPANESE,
    BLACK_AND_WHITE,
    PLASTIC_CAMERA,
    COMIC_BOOK,
    COLOR_PENCIL,
    LIGHT,
    THERMAL,
    X_RAY,
    MONOCHROME,
    MOSAIC;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
