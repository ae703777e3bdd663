/*
 * Lists the three speech states and exposes them through getEntries as one EnumEntries list, built
 * once from values() at class initialization.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Speech states; EnumEntries gives a fixed list of the constants in declaration order.
 */
public enum TtsState {
    IDLE,
    PREPARING,
    SPEAKING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
