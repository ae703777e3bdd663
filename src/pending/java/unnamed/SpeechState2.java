package unnamed;

/**
 * Speech states; EnumEntries gives a fixed list of the constants in declaration order.
 */
public enum SpeechState2 {
    IDLE,
    PREPARING,
    SPEAKING;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
