/*
 * Three transaction modes; getEntries returns one object built once from values().
 */
package unnamed;

public enum TransactionMode {
    DEFERRED,
    IMMEDIATE,
    EXCLUSIVE;

    private static final g23 $ENTRIES = d2g.b(values());

    public static g23 getEntries() {
        return $ENTRIES;
    }
}
