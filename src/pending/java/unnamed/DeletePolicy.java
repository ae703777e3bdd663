/*
 * Two-value retain or delete policy that exposes a list of its entries, built once.
 */
package unnamed;

public enum DeletePolicy {
    RETAIN,
    DELETE;

    private static final g23 ENTRIES = EnumEntriesFactory.create(values());

    public static g23 getEntries() {
        return ENTRIES;
    }
}
