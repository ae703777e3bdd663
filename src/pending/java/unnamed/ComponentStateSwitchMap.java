/*
 * Fills the table once at class load: ENABLED gets 1, DESTROYED gets 2 and DISABLED gets 3. Each
 * assignment is guarded separately, so a missing constant leaves its slot at 0, just like every
 * other state.
 */
package unnamed;

// Maps ComponentState ordinals to the case indices used by switch statements.
public abstract class ComponentStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$ComponentState = new int[ComponentState.values().length];

    static {
        try {
            $SwitchMap$unnamed$ComponentState[ComponentState.ENABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ComponentState[ComponentState.DESTROYED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ComponentState[ComponentState.DISABLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
