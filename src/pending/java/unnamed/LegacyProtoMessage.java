package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class LegacyProtoMessage extends GeneratedMessageLite {
    private static final LegacyProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LegacyProtoMessage();
            case NEW_BUILDER:
                return new LegacyProtoMessageBuilder(DEFAULT_INSTANCE, 0);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser parser = PARSER;
                if (parser == null) {
                    Class lockClass = LegacyProtoMessage.class;
                    synchronized (lockClass) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl();

                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            default:
                throw null;
        }
    }

    static {
        DEFAULT_INSTANCE = new LegacyProtoMessage();
        GeneratedMessageLite2.registerDefaultInstance
                (LegacyProtoMessage.class, DEFAULT_INSTANCE);
    }

    public static LegacyProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void parseFrom(ByteInput input, ExtensionRegistry registry) throws InvalidProtocolBufferException {
        GeneratedMessageLite2 message = GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }
}
