/*
 * Protobuf lite message with an int version and a ParamsProto params field. dynamicMethod answers
 * runtime requests for new instances, builders, message info, the default instance and a parser
 * that is created on first use. newBuilder, parseFrom and parser all go through the registered
 * default instance. setParams stores the sub-message and sets bit 0 of bitField0_ to mark params
 * as present.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionedParams extends GeneratedMessageLite {
    /**
     * volatile so that the double-checked creation under GET_PARSER makes a fully built parser
     * visible to other threads.
     */
    private static volatile MessageParser PARSER;

    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;

    private static final VersionedParams DEFAULT_INSTANCE;

    private int version_;
    private ParamsProto params_;

    public static VersionedParamsBuilder newBuilder() {
        return (VersionedParamsBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedParams parseFrom(ByteInput data, ProtoExtensionRegistry extensionRegistry) throws ProtoParseException {
        return (VersionedParams)GeneratedMessageLite.parseFrom(VersionedParams.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch(methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new VersionedParams();
            }
            case NEW_BUILDER: {
                return new VersionedParamsBuilder(VersionedParams.DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                // The runtime finds these fields by name, so the strings have to match the
                // declared field names exactly.
                return newMessageInfo(VersionedParams.DEFAULT_INSTANCE, "", new Object[] { "bitField0_", "version_", "params_" });
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                MessageParser parser = VersionedParams.PARSER;
                // Double-checked locking: the field is read again under the class lock, so only
                // one parser is ever stored.
                if(parser == null) {
                    MessageParser created;
                    synchronized(VersionedParams.class) {
                        created = VersionedParams.PARSER;
                        if(created == null) {
                            created = new MessageParserImpl();
                            VersionedParams.PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte)1;
            }
            default: {
                throw null;
            }
        }
    }

    public static MessageParser parser() {
        return VersionedParams.DEFAULT_INSTANCE.getParserForType();
    }

    public static void setParams(VersionedParams message, ParamsProto params) {
        // Calling getClass() on a null message throws NullPointerException before any field is
        // written.
        message.getClass();
        message.params_ = params;
        // Bit 0 records that params is set; for example flags 0 become 1.
        message.bitField0_ = message.bitField0_ | 1;
    }

    public final ParamsProto getParams() {
        ParamsProto params = this.params_;
        if(params == null) {
            // If params was never set, the shared ParamsProto default is returned, never null.
            params = ParamsProto.getDefaultInstance();
        }

        return params;
    }

    public final int getVersion() {
        // Reads 0 if the message never had a version set or parsed.
        return this.version_;
    }

    private int bitField0_;

    static {
        // Static initialization builds and registers the default instance at class load, before
        // newBuilder, parseFrom or parser can use it.
        VersionedParams instance = new VersionedParams();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(VersionedParams.class, instance);
    }
}
