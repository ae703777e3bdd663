/*
 * Maps InitState ordinals to switch case numbers: NotInitialized gets 1 and every other state 0.
 */
package unnamed;

public abstract class StateSwitchMap3 {
    public static final int[] $SwitchMap$unnamed$InitState;

    static {
        int[] iArr = new int[InitState.values().length];
        try {
            // A constant missing at runtime raises NoSuchFieldError, which is caught so its slot
            // stays 0.
            iArr[InitState.NotInitialized.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$InitState = iArr;
    }
}
