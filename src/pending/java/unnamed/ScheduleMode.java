/*
 * Two scheduling modes. The entries list is built once from values() and returned by getEntries.
 */
package unnamed;

public enum ScheduleMode {
    FIXED_PERIOD,
    FIXED_DELAY;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
