package unnamed;

public enum Orientation {
    Horizontal,
    Vertical;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
