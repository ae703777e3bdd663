/*
 * Two view visibility events, with an entries list built once from values() and cached.
 */
package unnamed;

public enum ViewVisibilityEvent {
    VIEW_APPEAR,
    VIEW_DISAPPEAR;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.fromValues(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
