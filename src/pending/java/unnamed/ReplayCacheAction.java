/*
 * Three replay-cache actions, with getEntries returning the g23 value built once from values().
 */
package unnamed;

public enum ReplayCacheAction {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE;

    private static final g23 $ENTRIES = d2g.b(values());

    public static g23 getEntries() {
        return $ENTRIES;
    }
}
