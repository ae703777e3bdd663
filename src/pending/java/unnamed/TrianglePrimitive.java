package unnamed;

/**
 * Three triangle assembly modes, with an entries list built once from values().
 */
public enum TrianglePrimitive {
    TRIANGLE_FAN,
    TRIANGLE_STRIP,
    TRIANGLES;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.createEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
