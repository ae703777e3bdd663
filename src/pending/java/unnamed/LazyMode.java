/*
 * Three lazy-initialization modes; getEntries returns a collection built once from values() at
 * class load.
 */
package unnamed;

public enum LazyMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    public static g23 getEntries() {
        return $ENTRIES;
    }

    private static final g23 $ENTRIES;

    static {
        $ENTRIES = EnumEntriesFactory.create(values());
    }
}
