/*
 * Maps each SetupMode ordinal to a fixed case number for switch dispatch: COMPAT to 1, QUICK_SETUP
 * to 2, DEFAULT to 3, and any other constant stays 0.
 */
package unnamed;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$SetupMode = new int[SetupMode.values().length];

    static {
        // Each assignment sits in its own catch of NoSuchFieldError, so a missing constant leaves
        // its slot at 0 rather than failing class initialization.
        try {
            $SwitchMap$unnamed$SetupMode[SetupMode.COMPAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$SetupMode[SetupMode.QUICK_SETUP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$SetupMode[SetupMode.DEFAULT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
