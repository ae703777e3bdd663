/*
 * Fills the table once at class load: each listed constant gets its case number from 1 to 5, and
 * any other ordinal stays 0. Catching NoSuchFieldError lets the table still build when a listed
 * constant is absent at run time.
 */
package unnamed;

// Maps OpenState ordinals to switch case numbers.
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$unnamed$OpenState;

    static {
        int[] is = new int[OpenState.values().length];
        try {
            is[OpenState.CLOSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[OpenState.OPENING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[OpenState.OPEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[OpenState.CLOSING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[OpenState.PENDING_OPEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$OpenState = is;
    }
}
