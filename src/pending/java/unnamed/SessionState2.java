/*
 * Five session states, also exposed as an entries collection built once from values().
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public enum SessionState2 {
    ACTIVE,
    STOPPING,
    CANCELLING,
    OUTCOME_COMMITTED,
    CLOSED;

    @NotNull
    private static final g23 entries = d2g.b(values());

    @NotNull
    public static g23 getEntries() {
        return entries;
    }
}
