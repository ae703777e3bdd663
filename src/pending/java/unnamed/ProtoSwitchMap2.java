/*
 * Maps each LiteProtoOperation constant's ordinal to a case number from 1 to 7. A switch over
 * those numbers therefore does not depend on the enum's declaration order. Slots for unlisted
 * constants stay 0.
 */
package unnamed;

public abstract class ProtoSwitchMap2 {
    /**
     * One slot per constant known at run time, so indexing by any ordinal stays in bounds.
     */
    public static final int[] $SwitchMap$unnamed$LiteProtoOperation = new int[LiteProtoOperation.values().length];

    static {
        // Each constant gets its own try block. A constant missing at run time raises
        // NoSuchFieldError, which leaves only that slot at 0.
        try {
            $SwitchMap$unnamed$LiteProtoOperation[LiteProtoOperation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LiteProtoOperation[LiteProtoOperation.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LiteProtoOperation[LiteProtoOperation.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LiteProtoOperation[LiteProtoOperation.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LiteProtoOperation[LiteProtoOperation.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LiteProtoOperation[LiteProtoOperation.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LiteProtoOperation[LiteProtoOperation.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
