/*
 * A protobuf-lite message with two int fields, version and flags, registered with
 * GeneratedMessageLite through a shared default instance. parseFrom and newBuilder both start from
 * that default instance. The runtime calls dynamicMethod to obtain new instances, builders,
 * message info, the default instance and the parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoVersionConfig extends GeneratedMessageLite {
    private static volatile Parser PARSER;
    private static final ProtoVersionConfig DEFAULT_INSTANCE = new ProtoVersionConfig();
    private int version_;
    private int flags_;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoVersionConfig.class, DEFAULT_INSTANCE);
    }

    public static ProtoVersionConfig parseFrom(ByteString3 data, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException2 {
        return (ProtoVersionConfig) ProtoMessageBase.parseFromInternal(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Writes the field directly on the given message, so it changes that instance in place instead
     * of going through a builder.
     */
    public static void setVersion(ProtoVersionConfig config, int version) {
        config.version_ = version;
    }

    public static ProtoVersionConfigBuilder newBuilder() {
        return (ProtoVersionConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int method = methodToInvoke.ordinal() + 1;
        // The enum ordinal is shifted up by one and back down, then mapped through RpeOrdinalMap
        // to pick the case.
        switch (RpeOrdinalMap.ordinalMap[method - 1]) {
            case 1:
                return new ProtoVersionConfig();
            case 2:
                return new ProtoVersionConfigBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = new Object[]{"", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // This is double-checked locking: the volatile field lets threads skip the lock
                // once a parser exists, and the second read under the lock stops two racing
                // threads from creating two parsers.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoVersionConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getVersion() {
        return version_;
    }

    public final int getFlags() {
        return flags_;
    }
}
