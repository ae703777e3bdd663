/*
 * Three-state switch value whose constants are also exposed as a Kotlin EnumEntries list.
 */
package unnamed;

public enum SwitchState {
    On,
    Off,
    Indeterminate;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
