/*
 * Enum with a single constant. Its entries list is built once from values() and every getEntries
 * call returns that same list.
 */
package unnamed;

public enum ConflictMarker {
    MARKER_CONFLICT;


    private static final EnumEntries entries = EnumEntriesFactory.create(values());


    public static EnumEntries getEntries() {
        return entries;
    }
}
