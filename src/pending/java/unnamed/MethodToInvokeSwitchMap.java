/*
 * Maps each ProtoOperation constant's ordinal to a fixed case number from 1 to 7. A switch over
 * these numbers therefore keeps working if the enum's declaration order changes. Constants without
 * an entry keep 0.
 */
package unnamed;

public abstract class MethodToInvokeSwitchMap {
    /**
     * The array is sized by the enum's constant count at run time, so every ordinal indexes it.
     */
    public static final int[] $SwitchMap$unnamed$ProtoOperation = new int[ProtoOperation.values().length];

    static {
        // Each assignment is guarded on its own. If a constant is absent at run time,
        // NoSuchFieldError leaves that slot at 0 and the remaining slots still fill in.
        try {
            $SwitchMap$unnamed$ProtoOperation[ProtoOperation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoOperation[ProtoOperation.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoOperation[ProtoOperation.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoOperation[ProtoOperation.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoOperation[ProtoOperation.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoOperation[ProtoOperation.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ProtoOperation[ProtoOperation.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
