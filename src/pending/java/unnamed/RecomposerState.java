/*
 * Seven states in declared order, from Invalid to Applied; getEntries returns a list built once
 * from values() at class load.
 */
package unnamed;

public enum RecomposerState {

    Invalid,

    Cancelled,

    InitialPending,

    RecomposePending,

    Recomposing,

    ApplyPending,

    Applied;

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }

    private static final /* synthetic */ EnumEntryList ENTRIES = EnumEntriesFactory.create(values());
}
