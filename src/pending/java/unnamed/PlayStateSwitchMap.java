/*
 * Maps each PlayState ordinal to the case number 1, 2 or 3 for PLAYING, PAUSE and END, for use in
 * switch statements. Any other constant keeps 0. Each try catches NoSuchFieldError, so a constant
 * missing at run time leaves its slot at 0.
 */
package unnamed;

abstract public class PlayStateSwitchMap {

    public static final int[] $SwitchMap$unnamed$PlayState;

    static {
        int[] values = new int[PlayState.values().length];
        try {
            values[PlayState.PLAYING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[PlayState.PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[PlayState.END.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PlayState = values;
    }
}
