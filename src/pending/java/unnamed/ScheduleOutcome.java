/*
 * Enumerates SUCCESS, SCHEDULE_UNKNOWN_TOTAL_FAILURE, CANCELED and NONE; getEntries returns an
 * EnumEntriesList built once from values() at class load.
 */
package unnamed;

public enum ScheduleOutcome {
    SUCCESS,
    SCHEDULE_UNKNOWN_TOTAL_FAILURE,
    CANCELED,
    NONE;

    private static final EnumEntriesList $ENTRIES;

    static {
        $ENTRIES = EnumEntriesFactory.create(ScheduleOutcome.values());
    }

    public static EnumEntriesList getEntries() {
        return ScheduleOutcome.$ENTRIES;
    }
}
