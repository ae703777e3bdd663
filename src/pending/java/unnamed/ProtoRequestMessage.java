/*
 * Protobuf lite message with flags, header and payload fields, whose one registered default
 * instance is shared by the runtime and by builders.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoRequestMessage extends GeneratedMessageLite {
    private static final ProtoRequestMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new ProtoRequestMessage();
        GeneratedMessageLite.registerDefaultInstance(ProtoRequestMessage.class, DEFAULT_INSTANCE);
    }

    private int flags;
    private RequestHeader header;
    private RequestPayload payload;

    // Answers the runtime's numbered requests: initialization flag, message info, new instance, builder, default instance
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // The ordinal is shifted by one, so ordinal 0 reaches case 1 and returns the byte 1.
        int methodToInvoke = toInvoke.ordinal() + 1;
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return new ProtoRequestMessage();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                // Any other request, including case 2, throws a NullPointerException through throw
                // null.
                throw null;
        }
    }
}
