package unnamed;

/**
 * Three outcome states, with their entries list built once at class load and returned by
 * getEntries.
 */
public enum ResultStatus {
    SUCCESS,
    FALLBACK,
    FAILED;

    private static final EnumEntries $ENTRIES;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesFactory.enumEntries(ResultStatus.values());
    }
}
