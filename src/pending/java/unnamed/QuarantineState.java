/*
 * Two states, CLOSED and QUARANTINED, with an entries list built once from values().
 */
package unnamed;

public enum QuarantineState {
    CLOSED,
    QUARANTINED;

    private static final EnumEntryList entries = EnumEntryLists.of(values());

    public static EnumEntryList getEntries() {
        return entries;
    }
}
