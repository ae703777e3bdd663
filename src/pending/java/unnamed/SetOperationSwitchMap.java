/*
 * Lookup table from PathMergeMode ordinals to case numbers 1 to 5, filled once when the class
 * loads.
 */
package unnamed;

public abstract class SetOperationSwitchMap {
    /**
     * The table is sized to the enum's constant count. Any ordinal not assigned below keeps 0,
     * which no case number uses.
     */
    public static final int[] $SwitchMap$unnamed$PathMergeMode = new int[PathMergeMode.values().length];

    // Each entry is guarded so constants missing at runtime are skipped.
    static {
        try {
            $SwitchMap$unnamed$PathMergeMode[PathMergeMode.MERGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PathMergeMode[PathMergeMode.ADD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PathMergeMode[PathMergeMode.SUBTRACT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PathMergeMode[PathMergeMode.INTERSECT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PathMergeMode[PathMergeMode.EXCLUDE_INTERSECTIONS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
