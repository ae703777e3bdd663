/*
 * Protobuf-lite message type whose single shared default instance is registered when the class
 * loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtobufMessage extends GeneratedMessageLite {
    private static final ProtobufMessage DEFAULT_INSTANCE = new ProtobufMessage();
    private int bitField0;
    private SubMessage subMessage;
    private ExtraMessage extraMessage;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtobufMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // Adding 1 to the ordinal follows the MethodToInvoke order. Case 1 reports the message as
        // initialized, 3 builds its message info, 4 makes a new instance, 5 a builder, and 6
        // returns the default. Any other operation reaches the default branch and throws.
        int methodToInvoke = toInvoke.ordinal() + 1;
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", ""};
                ProtobufMessage messageLite = DEFAULT_INSTANCE;
                return newMessageInfo(messageLite, "", objects);
            case 4:
                return new ProtobufMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
