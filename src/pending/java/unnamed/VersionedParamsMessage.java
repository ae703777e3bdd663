/*
 * A protocol buffer lite message with a version number (field 1) and an optional params submessage
 * (field 2) whose presence is tracked by a bit. A default instance registered at class load backs
 * builders, parsing and parser lookup. dynamicMethod switches directly on the runtime's method
 * kind, lists the three backing fields for the message info, and creates the parser lazily under
 * the class lock.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionedParamsMessage extends GeneratedMessageLite {
    private static final VersionedParamsMessage DEFAULT_INSTANCE;
    /**
     * volatile lets the double-checked creation below hand a fully built parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int version_;
    private ParamsMessage params_;

    static {
        VersionedParamsMessage instance = new VersionedParamsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(VersionedParamsMessage.class, instance);
    }

    public static VersionedParamsMessage parseFrom(ByteInput input, ExtensionRegistry registry) throws InvalidProtocolBufferException {
        return (VersionedParamsMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedParamsMessage();
            case NEW_BUILDER:
                return new VersionedParamsBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // The lite runtime looks up fields by these names, so they must match the declared
                // field names; renaming a field without updating this array breaks parsing.
                Object[] fields = {"bitField0_", "version_", "params_"};
                return newMessageInfo(DEFAULT_INSTANCE, "", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedParamsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as already initialized.
                return (byte) 1;
        }
        // Any method kind not listed above ends here, and throw null raises a
        // NullPointerException.
        throw null;
    }

    public static VersionedParamsBuilder newBuilder() {
        return (VersionedParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static MessageParser parser() {
        // getParserForType reaches the GET_PARSER case above, so this returns the same lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public int getVersion() {
        return this.version_;
    }

    public ParamsMessage getParams() {
        ParamsMessage params = this.params_;
        // An unset params reads as ParamsMessage's default instance, never null.
        return params == null ? ParamsMessage.getDefaultInstance() : params;
    }

    public static void setParams(VersionedParamsMessage message, ParamsMessage value) {
        // getClass rejects a null message with a NullPointerException before anything is written.
        message.getClass();
        message.params_ = value;
        // Bit 0 of bitField0_ marks params as present.
        message.bitField0_ |= 1;
    }

    public final static int VERSION_FIELD_NUMBER = 1;
    public final static int PARAMS_FIELD_NUMBER = 2;
}
