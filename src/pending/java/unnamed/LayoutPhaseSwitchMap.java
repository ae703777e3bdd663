/*
 * Turns each dl6 constant's ordinal into a fixed case number from 1 to 5, so switches on dl6 keep
 * working if its constants are reordered.
 */
package unnamed;

public abstract class LayoutPhaseSwitchMap {
    public static final int[] $SwitchMap$unnamed$dl6;

    static {
        int[] ordinals = new int[dl6.values().length];
        try {
            // Each lookup is guarded on its own, so if a constant is missing at runtime only its
            // slot stays 0, which a switch treats as the default case.
            ordinals[dl6.LookaheadMeasuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[dl6.LookaheadLayingOut.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[dl6.Measuring.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[dl6.LayingOut.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[dl6.Idle.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$dl6 = ordinals;
    }
}
