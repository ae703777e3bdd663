/*
 * Protocol buffer lite message with a count, a limit and an optional StatusCountMessage, whose
 * runtime operations are dispatched through dynamicMethod. A single default instance is created
 * and registered when the class loads, and parseFrom and newBuilder both start from it. The static
 * setters write fields directly, and only setSubConfig records presence in bitField, while
 * setCount leaves bitField unchanged.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ConfigProto extends GeneratedMessageLite {
    private static final ConfigProto defaultInstance;
    private static volatile ProtoParser parser;
    private int bitField;
    private int count_;
    private int limit_;
    private StatusCountMessage subConfig_;

    static {
        ConfigProto configProto = new ConfigProto();
        defaultInstance = configProto;
        GeneratedMessageLite.registerDefaultInstance(ConfigProto.class, configProto);
    }

    public static ConfigProto parseFrom(ByteString3 data, ExtensionRegistry2 registry) throws InvalidProtocolBufferException2 {
        return (ConfigProto) GeneratedMessageLite.parseFrom(defaultInstance, data, registry);
    }

    public static void setCount(ConfigProto configProto, int i) {
        configProto.count_ = i;
    }

    public static void setSubConfig(ConfigProto configProto, StatusCountMessage statusCountMessage) {
        configProto.subConfig_ = statusCountMessage;
        configProto.bitField |= 1;
    }

    public static ConfigProtoBuilder newBuilder() {
        return (ConfigProtoBuilder) defaultInstance.createBuilder();
    }

    public static ConfigProto getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Never returns null: an unset sub-message reads as StatusCountMessage's default instance.
     */
    public final StatusCountMessage getSubConfig() {
        StatusCountMessage statusCountMessage = this.subConfig_;
        return statusCountMessage == null ? StatusCountMessage.getDefaultInstance() : statusCountMessage;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one indexes ORDINALS by the plain ordinal; the table
        // maps each MethodToInvoke to one of the case numbers below.
        int i = methodToInvoke.ordinal() + 1;
        switch (ProtoMethodSwitchMap.ORDINALS[i - 1]) {
            case 1:
                return new ConfigProto();
            case 2:
                return new ConfigProtoBuilder(defaultInstance);
            case 3:
                Object[] objArr = {"", "", "", ""};
                ConfigProto configProto = defaultInstance;
                return new ProtoSchemaInfo(configProto, "", objArr);
            case 4:
                return defaultInstance;
            case 5:
                ProtoParser parser2 = parser;
                // Double-checked locking: the volatile field lets an unlocked read see a fully
                // built parser, and the re-check under the class lock keeps two threads from each
                // creating one.
                if (parser2 == null) {
                    synchronized (ConfigProto.class) {
                        parser2 = parser;
                        if (parser2 == null) {
                            parser2 = new LazyParser();
                            parser = parser2;
                        }
                    }
                }
                return parser2;
            case 6:
                return Byte.valueOf((byte) 1);
            default:
                // throw null raises a NullPointerException for any method kind that the table does
                // not map to cases 1 to 6.
                throw null;
        }
    }

    public final int getCount() {
        return this.count_;
    }

    public final int getLimit() {
        return this.limit_;
    }
}
