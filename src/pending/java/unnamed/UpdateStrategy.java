/*
 * Two strategies, Lsq2 and Impulse, exposed through an entries list built once.
 */
package unnamed;

public enum UpdateStrategy {
    Lsq2,
    Impulse;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
