package unnamed;

/**
 * Log levels in ascending order of severity; code that relies on ordinal order depends on this
 * order.
 */
public enum LogLevel2 {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    private static final EnumEntries entries = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
