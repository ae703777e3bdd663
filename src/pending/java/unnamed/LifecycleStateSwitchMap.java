/*
 * Maps each LifecycleState ordinal to a case number, BACKGROUND to 1 and FOREGROUND to 2, with all
 * other ordinals left 0.
 */
package unnamed;

public abstract class LifecycleStateSwitchMap {

    public static final int[] $SwitchMap$unnamed$LifecycleState = new int[LifecycleState.values().length];

    static {
        try {
            // A constant missing at runtime raises NoSuchFieldError, which is ignored so that its
            // slot stays 0.
            $SwitchMap$unnamed$LifecycleState[LifecycleState.BACKGROUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.FOREGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
