/*
 * Maps InitState ordinals to switch labels: NotInitialized gets 1 and every other constant stays
 * 0. A NoSuchFieldError from a missing constant is swallowed, so the class still loads.
 */
package unnamed;

public abstract class InitStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$InitState;

    static {
        final int[] map = new int[InitState.values().length];
        try {
            map[InitState.NotInitialized.ordinal()] = 1;
        }
        catch (final NoSuchFieldError noSuchFieldError) {}
        $SwitchMap$unnamed$InitState = map;
    }
}
