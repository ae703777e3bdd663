/*
 * Fills the switch table once, at class initialization, mapping four VisibilityState ordinals to
 * case numbers 1 to 4. Each entry has its own NoSuchFieldError catch, so a constant missing at run
 * time leaves its slot at 0 without losing the others.
 */
package unnamed;

public abstract class VisibilityMapping {
    // Ordinal lookup table for switches over VisibilityState.
    public static final int[] $SwitchMap$unnamed$VisibilityState;

    static {
        int[] map = new int[VisibilityState.values().length];
        try {
            map[VisibilityState.REMOVED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[VisibilityState.VISIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[VisibilityState.GONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[VisibilityState.INVISIBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$VisibilityState = map;
    }
}
