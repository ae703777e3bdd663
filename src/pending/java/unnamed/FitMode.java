/*
 * Three fit modes, with a Kotlin EnumEntries list built once from values() and returned by
 * getEntries().
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum FitMode {
    NONE,
    FIT,
    FILL;

    private static final EnumEntries ENTRIES;

    public static EnumEntries getEntries() {
        return FitMode.ENTRIES;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
