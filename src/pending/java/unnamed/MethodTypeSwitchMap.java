/*
 * Builds a lookup from each MethodType constant's ordinal to a case number from 1 to 7, for
 * switching on MethodType by position.
 */
package unnamed;

public abstract class MethodTypeSwitchMap {
    /**
     * Sized from the enum at run time, so every ordinal is a valid index, and constants not
     * assigned below keep 0. Example: GET_PARSER.ordinal() maps to 5.
     */
    public static final int[] $SwitchMap$unnamed$MethodType = new int[MethodType.values().length];

    // constants missing from the runtime enum are skipped
    static {
        // The numbers come from the order of these assignments, not from the ordinals themselves.
        try {
            $SwitchMap$unnamed$MethodType[MethodType.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MethodType[MethodType.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MethodType[MethodType.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MethodType[MethodType.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MethodType[MethodType.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MethodType[MethodType.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$MethodType[MethodType.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
