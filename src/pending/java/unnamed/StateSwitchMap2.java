/*
 * Maps WorkState ordinals to switch case numbers: Idle gets 1, every other state 0, and a missing
 * constant is skipped.
 */
package unnamed;

public abstract class StateSwitchMap2 {
    public static final int[] $SwitchMap$unnamed$WorkState;

    static {
        int[] map = new int[WorkState.values().length];
        try {
            map[WorkState.Idle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$WorkState = map;
    }
}
