/*
 * Maps each ToggleState ordinal to a case number, On to 1 and Off to 2, and catches
 * NoSuchFieldError for a missing constant; other ordinals stay 0.
 */
package unnamed;

/**
 * Ordinal lookup table for switches over {@link ToggleState}.
 */
public abstract class HandlerSwitchMap {

    public static final int[] $SwitchMap$unnamed$ToggleState;

    static {
        int[] map = new int[ToggleState.values().length];
        try {
            map[ToggleState.On.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ToggleState.Off.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ToggleState = map;
    }
}
