/*
 * A protocol buffer lite message holding a version, an optional params submessage and a byte
 * string. One default instance is created and registered when the class loads; it is the template
 * for builders, parsing and defaults. dynamicMethod answers the runtime's requests by mapping each
 * method kind through ProfileMessageSwitchMap, and it creates the parser once, lazily. The static
 * setters modify a given message directly.
 */
package unnamed;

import java.util.Objects;
import com.google.protobuf.GeneratedMessageLite;

public final class ProfileMessage extends GeneratedMessageLite {
    private static final ProfileMessage DEFAULT_INSTANCE;
    /**
     * volatile lets the double-checked creation below hand a fully built parser to other threads.
     */
    private static volatile Parser PARSER;
    private int bitField0;
    private int version;
    private IntValueMessage params;
    private ByteString3 unknownBytes;

    static {
        ProfileMessage instance = new ProfileMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ProfileMessage.class, instance);
    }

    public static Parser parser() {
        return (Parser) DEFAULT_INSTANCE.dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_PARSER);
    }

    public static ProfileMessage parseFrom(ByteString3 byteString, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException2 {
        return (ProfileMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public ProfileMessage() {
        ByteString3 byteString = ByteString3.EMPTY;
        // Starting at EMPTY means getUnknownBytes never returns null for a new message.
        unknownBytes = byteString;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one leaves the switch map indexed by the plain ordinal;
        // a mapped value outside 1–6 ends at throw null, a NullPointerException.
        int i = methodToInvoke.ordinal() + 1;
        switch (ProfileMessageSwitchMap.methodIndex[i - 1]) {
            case 1:
                return new ProfileMessage();
            case 2:
                return new ProfileBuilder(DEFAULT_INSTANCE);
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser parser = PARSER;
                if (parser == null) {
                    // Locking and checking again means two callers racing on first use end up
                    // sharing one parser.
                    synchronized (ProfileMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Reports the message as already initialized.
                return (byte) 1;
        }
        throw null;
    }

    public int getVersion() {
        return version;
    }

    public IntValueMessage getParams() {
        IntValueMessage value = params;
        // An unset params reads as the submessage's default instance, never null.
        return value == null ? IntValueMessage.getDefaultInstance() : value;
    }

    public ByteString3 getUnknownBytes() {
        return unknownBytes;
    }

    public static void setUnknownBytes(ProfileMessage message, ByteString2 byteString2) {
        Objects.requireNonNull(byteString2);
        message.unknownBytes = byteString2;
    }

    public static void setParams(ProfileMessage message, IntValueMessage value) {
        message.params = value;
        // Bit 0 of bitField0 records that params was set.
        message.bitField0 |= 1;
    }

    public static ProfileBuilder newBuilder() {
        // Builders start from the shared default instance.
        return (ProfileBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}
