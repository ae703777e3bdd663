/*
 * Protobuf-lite message holding a name string and an optional FeatureInfo submessage. One default
 * instance is created and registered in the static initializer, and parsing, builder creation and
 * the lazily built parser all start from it. The static setters write fields directly, with bit 0
 * of bitField0_ recording that info was set, and getInfo substitutes FeatureInfo's default
 * instance when it was not.
 */
package unnamed;

import java.util.Objects;
import com.google.protobuf.GeneratedMessageLite;

public final class FeatureInfoMessage extends GeneratedMessageLite {
    private static final FeatureInfoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Bit 0 is set only by setInfo; the name field has no presence bit.
     */
    private int bitField0_;
    private FeatureInfo info_;
    /**
     * Starts as an empty string, and setName rejects null, so getName never returns null.
     */
    private String name_ = "";

    static {
        FeatureInfoMessage featureInfoMessage = new FeatureInfoMessage();
        DEFAULT_INSTANCE = featureInfoMessage;
        GeneratedMessageLite.registerDefaultInstance(FeatureInfoMessage.class, featureInfoMessage);
    }

    public static FeatureInfoMessage parseFrom(ByteString3 byteString3, ExtensionRegistry2 extensionRegistry2) throws InvalidMessageException {
        return (FeatureInfoMessage) LiteMessage.parse(DEFAULT_INSTANCE, byteString3, extensionRegistry2);
    }

    public static void setName(FeatureInfoMessage message, String name) {
        Objects.requireNonNull(name);
        message.name_ = name;
    }

    public static void setInfo(FeatureInfoMessage message, FeatureInfo info) {
        Objects.requireNonNull(info);
        message.info_ = info;
        message.bitField0_ |= 1;
    }

    public static FeatureInfoBuilder newBuilder() {
        return (FeatureInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FeatureInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final FeatureInfo getInfo() {
        FeatureInfo featureInfo = this.info_;
        // An unset info field reads as FeatureInfo's default instance rather than null.
        return featureInfo == null ? FeatureInfo.getDefaultInstance() : featureInfo;
    }

    public final String getName() {
        return this.name_;
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one cancels out, so the table is indexed by the plain
        // ordinal of the requested method.
        int i = methodToInvoke.ordinal() + 1;
        switch (MessageMethodMap.ordinals[i - 1]) {
            case 1:
                return new FeatureInfoMessage();
            case 2:
                return new FeatureInfoBuilder(DEFAULT_INSTANCE);
            case 3:
                Object[] objArr = {"", "", ""};
                FeatureInfoMessage featureInfoMessage = DEFAULT_INSTANCE;
                return new MessageLayout(featureInfoMessage, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                MessageParser parser = PARSER;
                // Double-checked locking on the class, together with the volatile field, creates
                // exactly one LazyParser even when several threads ask for it at the same time.
                if (parser == null) {
                    synchronized (FeatureInfoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            LazyParser lazyParser = new LazyParser();
                            PARSER = lazyParser;
                            parser = lazyParser;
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
}
