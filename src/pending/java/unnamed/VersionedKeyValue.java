/*
 * Protobuf-lite message with an int version (field 1) and a byte payload keyValue (field 3). The
 * payload starts as ByteInput.EMPTY and the version as 0. A default instance registered at class
 * load backs newBuilder, parseFrom and parser, and dynamicMethod answers the runtime's requests
 * for instances, builders, field layout and the parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionedKeyValue extends GeneratedMessageLite {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private ByteInput keyValue_;
    private int version_;

    public VersionedKeyValue() {
        ByteInput byteInput = ByteInput.EMPTY;
        this.keyValue_ = byteInput;
    }

    static {
        VersionedKeyValue defaultInstance = new VersionedKeyValue();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue.class, defaultInstance);
    }

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteInput byteString, q73 extensionRegistryLite) throws InvalidProtocolBufferException {
        return (VersionedKeyValue) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParser();
    }

    /**
     * Replaces the payload of an existing message in place. Only message is null-checked here, not
     * keyValue.
     */
    public static void setKeyValue(VersionedKeyValue message, ByteInputImpl keyValue) {
        message.getClass();
        message.keyValue_ = keyValue;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyValue();
            case NEW_BUILDER:
                return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // Names the two backing fields for the runtime's schema, with version_ before
                // keyValue_ in field-number order.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER: the parser is created once under
                // the class lock and reused by every later call.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Reports the message as always initialized.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            // Any other request, such as setting the memoized flag, reaches throw null, which
            // raises NullPointerException.
            default:
                throw null;
        }
    }

    public final ByteInput getKeyValue() {
        return this.keyValue_;
    }

    public final int getVersion() {
        return this.version_;
    }
}
