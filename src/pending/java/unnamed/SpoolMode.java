/*
 * Single-constant enum whose entries list is built once, from values(), when the class is
 * initialized.
 */
package unnamed;

public enum SpoolMode {
    SPOOLED;

    private static final EnumEntries entries = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
