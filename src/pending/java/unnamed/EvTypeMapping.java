/*
 * Lookup table from CustomAttributeType ordinals to fixed case numbers 1 through 7, so a switch
 * can use stable numbers even if the order of the enum constants changes.
 */
package unnamed;

public abstract class EvTypeMapping {
    /**
     * Sized to the enum when the class loads. A constant with no assignment below keeps 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$unnamed$CustomAttributeType = new int[CustomAttributeType.values().length];

    static {
        // Each assignment has its own guard, so a constant missing at run time leaves only its own
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$unnamed$CustomAttributeType[CustomAttributeType.INT_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CustomAttributeType[CustomAttributeType.FLOAT_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CustomAttributeType[CustomAttributeType.COLOR_DRAWABLE_TYPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CustomAttributeType[CustomAttributeType.COLOR_TYPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CustomAttributeType[CustomAttributeType.STRING_TYPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CustomAttributeType[CustomAttributeType.BOOLEAN_TYPE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$CustomAttributeType[CustomAttributeType.DIMENSION_TYPE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
