package unnamed;

public enum FitMode {
    NONE,
    FIT,
    FILL;

    private static final EnumEntryList ENTRIES;

    public static EnumEntryList getEntries() {
        return FitMode.ENTRIES;
    }

    static {
        ENTRIES = EnumEntriesFactory.createEntries(values());
    }
}
