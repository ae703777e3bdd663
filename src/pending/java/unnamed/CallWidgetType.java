package unnamed;

/**
 * The order of the constants fixes their ordinals; reordering changes every stored or compared
 * ordinal.
 */
public enum CallWidgetType {
    AVATAR_STATUS,
    VOICE_PARTICIPANTS,
    LOCAL_VIDEO_PREVIEW,
    VIDEO_PARTICIPANTS;

    private static final EnumEntries $ENTRIES;

    static {
        // The entries list is built once from values() and reused.
        $ENTRIES = EnumEntriesFactory.create(values());
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
