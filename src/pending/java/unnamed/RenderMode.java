package unnamed;

public enum RenderMode {
    AUTO,
    CPU,
    GPU;

    /**
     * Built once from values() and shared by all callers.
     */
    private static final EntryList entries = EnumEntriesFactory.enumEntries(values());

    public static EntryList getEntries() {
        return entries;
    }
}
