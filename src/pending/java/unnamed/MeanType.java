/*
 * Two constants, with an entry list built once from values() and returned by getEntries.
 */
package unnamed;

public enum MeanType {
    CAPPED_WEIGHTED_MEAN,
    TRIMMED_MEAN;

    private static final EntryList ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }
}
