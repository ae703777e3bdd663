/*
 * A message type with a single optional Settings4 field, whose presence is tracked in bit 0 of
 * bitField0. A default instance is created and registered while the class loads. parseFrom and
 * newBuilder both start from that instance, and dynamicMethod selects the message operations by
 * index: new instance, builder, message info, default instance, parser and a byte flag.
 */
package unnamed;

public final class ConfigMessage2 extends MessageBase {

    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0;
    private Settings4 config;

    static {
        ConfigMessage2 instance = new ConfigMessage2();
        DEFAULT_INSTANCE = instance;
        MessageBase.registerDefaultInstance(ConfigMessage2.class, instance);
    }

    public static ConfigMessage2 parseFrom(ByteString3 byteString, ExtensionRegistry2 extensionRegistryLite)
            throws InvalidProtocolBufferException2 {
        return (ConfigMessage2) MessageBase.parseMessage(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    /**
     * Stores the value without a null check and sets the presence bit; a stored null still reads
     * back through getConfig as the Settings4 default.
     */
    public static void setConfig(ConfigMessage2 message, Settings4 value) {
        message.config = value;
        message.bitField0 |= 1;
    }

    public static Builder2 newBuilder() {
        return (Builder2) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Never returns null: an unset field yields Settings4's default instance.
     */
    public final Settings4 getConfig() {
        Settings4 result = config;
        if (result == null) {
            result = Settings4.getDefaultInstance();
        }
        return result;
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object obj;
        // The incoming index is 1-based, so it is shifted by one before the lookup in SWITCH_MAP.
        switch (MethodToInvoke2.SWITCH_MAP[method - 1]) {
            case 1:
                obj = new ConfigMessage2();
                break;
            case 2:
                obj = new Builder2(DEFAULT_INSTANCE);
                break;
            case 3:
                Object objects[] = {"", ""};
                obj = new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
                break;
            case 4:
                obj = DEFAULT_INSTANCE;
                break;
            case 5:
                // Double-checked locking: PARSER is volatile, so exactly one LazyParser is created
                // and published, even when several threads get here at once.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                obj = parser;
                break;
            case 6:
                obj = (byte) 1;
                break;
            default:
                throw null;
        }
        return obj;
    }
}
