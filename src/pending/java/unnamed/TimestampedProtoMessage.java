/*
 * Lite protobuf message with a string label and a millisecond timestamp. Its static block
 * registers the default instance. dynamicMethod serves the runtime's requests for initialization
 * state, schema info, new instances, a MessageBuilder4 builder and the default.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class TimestampedProtoMessage extends GeneratedMessageLite {
    private static final TimestampedProtoMessage DEFAULT_INSTANCE;
    private String label;
    private int bitField;
    private long timestampMillis;

    static {
        DEFAULT_INSTANCE = new TimestampedProtoMessage();
        GeneratedMessageLite.registerDefaultInstance(TimestampedProtoMessage.class, DEFAULT_INSTANCE);
    }

    public TimestampedProtoMessage() {
        // label is given a non-null default, so reads on a new message never see null.
        label = "";
    }

    /**
     * @noinspection SwitchIntDef
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg1, Object arg2) {
        // The ordinal comes through unchanged; ordinal 0 reports the message as always
        // initialized, and 2 builds schema info from the default instance.
        int methodToInvoke = toInvoke.ordinal() + 1;
        Object[] objectsToInit;
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                objectsToInit = new Object[]{
                    "", "", ""
                };
                return newMessageInfo(DEFAULT_INSTANCE, "", objectsToInit);
            case 3:
                return new TimestampedProtoMessage();
            case 4:
                return new MessageBuilder4(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
