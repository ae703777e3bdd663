/*
 * Five lifecycle states in declaration order, with an entries list built once and shared by
 * getEntries.
 */
package unnamed;

public enum LifecycleState4 {
    PENDING,
    CREATING,
    CREATED,
    CLOSING,
    CLOSED;

    private static final g23 $ENTRIES = EnumEntriesFactory.create(values());

    public static g23 getEntries () {
        return $ENTRIES;
    }
}
