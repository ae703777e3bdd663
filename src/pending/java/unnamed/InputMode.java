package unnamed;

/**
 * Three input modes; getEntries returns an entries list built once from values().
 */
public enum InputMode {
    Default,
    UserInput,
    PreventUserInput;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
