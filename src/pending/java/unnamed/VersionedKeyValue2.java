/*
 * Protocol-buffer lite message with three fields, version (1), keyValue (2) and params (3). Static
 * helpers set fields, build, and parse through the shared default instance, while dynamicMethod
 * answers the protobuf runtime's requests for new instances, builders, schema info, the default
 * instance and a lazily created parser. Only params tracks presence through bitField0_.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionedKeyValue2 extends GeneratedMessageLite {
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 3;
    public static final int VERSION_FIELD_NUMBER = 1;

    public static void setParams(VersionedKeyValue2 versionedKeyValue2, KeyParams params) {
        // getClass() forces a NullPointerException for a null message before any field is written.
        versionedKeyValue2.getClass();
        versionedKeyValue2.params_ = params;
        // Bit 1 marks params as set; getParams ignores it and checks for null instead.
        versionedKeyValue2.bitField0_ |= 1;
    }
    public static MessageBuilder10 newBuilder() {
        return (MessageBuilder10) DEFAULT_INSTANCE.createBuilder();
    }
    public static VersionedKeyValue2 parseFrom(ByteInput byteString, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        return (VersionedKeyValue2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }
    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
    /**
     * keyValue has no presence bit; setting it only replaces the reference.
     */
    public static void setKeyValue(VersionedKeyValue2 versionedKeyValue2, LiteralByteInput keyValue) {
        versionedKeyValue2.getClass();
        versionedKeyValue2.keyValue_ = keyValue;
    }

    private int version_;
    /**
     * Starts as ByteInput.EMPTY, so an unset keyValue reads as empty bytes.
     */
    private ByteInput keyValue_ = ByteInput.EMPTY;
    private KeyParams params_;
    /**
     * Created before the static block below, so the registration there sees a non-null instance;
     * the textual order of these static initializers matters.
     */
    private static final VersionedKeyValue2 DEFAULT_INSTANCE = new VersionedKeyValue2();

    static {
        GeneratedMessageLite.registerDefaultInstance(VersionedKeyValue2.class, DEFAULT_INSTANCE);
    }

    public final KeyParams getParams() {
        KeyParams params = this.params_;
        // An unset params reads as KeyParams' default instance rather than null.
        return params == null ? KeyParams.getDefaultInstance() : params;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyValue2();
            case NEW_BUILDER:
                return new MessageBuilder10(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // The field-name list tells the runtime which Java fields back the schema; names
                // and order must match the declared fields.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "version_", "keyValue_", "params_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lazy creation: the volatile PARSER is read once unlocked, then
                // rechecked under the class lock so only one parser is ever stored.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKeyValue2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new MessageParserImpl();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // The memoized initialized state is always 1, so no required-field check runs.
                return (byte) 1;
            default:
                // Any other request kind ends in a NullPointerException.
                throw null;
        }
    }

    public final ByteInput getKeyValue() {
        return this.keyValue_;
    }
    private static volatile MessageParser PARSER;
    private int bitField0_;
}
