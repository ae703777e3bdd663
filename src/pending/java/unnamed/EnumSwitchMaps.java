/*
 * Holds tables that map enum ordinals to small case numbers, filled once in the static
 * initializer, so switch statements can branch on these numbers. A constant not listed keeps case
 * 0.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$ChangeAction;
    public static final int[] $SwitchMap$unnamed$DrawMode;
    public static final int[] $SwitchMap$unnamed$CornerStyle;

    static {
        int[] changeActions = new int[ChangeAction.values().length];
        try {
            // Each entry has its own try, so a missing constant leaves only its slot at 0 while
            // the rest still fill.
            changeActions[ChangeAction.ADD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            changeActions[ChangeAction.REMOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ChangeAction = changeActions;
        int[] drawModes = new int[DrawMode.values().length];
        try {
            drawModes[DrawMode.TRIANGLE_FAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            drawModes[DrawMode.TRIANGLE_STRIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            drawModes[DrawMode.TRIANGLES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$DrawMode = drawModes;
        // Only DOG_EARS gets a case number, so every other corner style stays 0.
        int[] cornerStyles = new int[CornerStyle.values().length];
        try {
            cornerStyles[CornerStyle.DOG_EARS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$CornerStyle = cornerStyles;
    }
}
