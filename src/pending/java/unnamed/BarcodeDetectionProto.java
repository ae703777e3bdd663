/*
 * Protobuf-lite message carrying an optional header and an optional details config, with a shared
 * default instance used for builders and parsing. The static setters store a field and raise its
 * presence bit. The getters return the field type's default instance for unset fields, and
 * dynamicMethod answers the runtime's generic requests.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class BarcodeDetectionProto extends GeneratedMessageLite {
    private static final BarcodeDetectionProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits: 1 marks the header as set and 2 marks the details.
     */
    private int bitField0;
    private HeaderProto header;
    private ConfigProto details;

    static {
        BarcodeDetectionProto instance = new BarcodeDetectionProto();
        DEFAULT_INSTANCE = instance;
        // Registration lets the protobuf runtime find the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(BarcodeDetectionProto.class, instance);
    }

    public static BarcodeDetectionProtoBuilder newBuilder() {
        return (BarcodeDetectionProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static BarcodeDetectionProto parseFrom(ByteString3 data, ExtensionRegistry2 registry) throws InvalidProtocolBufferException2 {
        return (BarcodeDetectionProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static void setHeader(BarcodeDetectionProto proto, HeaderProto header) {
        proto.header = header;
        proto.bitField0 |= 1;
    }

    public static void setDetails(BarcodeDetectionProto proto, ConfigProto details) {
        proto.details = details;
        proto.bitField0 |= 2;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = methodToInvoke.ordinal() + 1;
        // The runtime's request ordinal is translated through ModeOrdinalMap, and each case below
        // answers one kind of request.
        switch (ModeOrdinalMap.ordinalMap[i - 1]) {
            case 1:
                return new BarcodeDetectionProto();
            case 2:
                return new BarcodeDetectionProtoBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked lazy creation: the volatile read skips locking once a parser
                // exists, and the re-read under the class lock keeps two threads from installing
                // different parsers.
                MessageParser parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                MessageParser parser2;
                synchronized (BarcodeDetectionProto.class) {
                    parser2 = PARSER;
                    if (parser2 == null) {
                        parser2 = new LazyParser();
                        PARSER = parser2;
                    }
                }
                return parser2;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final HeaderProto getHeader() {
        HeaderProto value = this.header;
        // An unset header reads as the default HeaderProto, never as null.
        return value == null ? HeaderProto.getDefaultInstance() : value;
    }

    public final ConfigProto getDetails() {
        ConfigProto value = this.details;
        return value == null ? ConfigProto.getDefaultInstance() : value;
    }
}
