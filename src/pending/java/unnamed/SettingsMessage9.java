/*
 * Protobuf-lite message with an int version and a byte-string payload that starts out empty. A
 * single default instance is registered with GeneratedMessageLite when the class loads and serves
 * as the prototype for parsing, builders and the parser. dynamicMethod answers the runtime's
 * requests by mapping each MethodToInvoke through MessageMethods.ordinals.
 */
package unnamed;

import java.util.Objects;
import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage9 extends GeneratedMessageLite {
    private static volatile MessageParser PARSER = null;
    private static final SettingsMessage9 defaultInstance;
    private int version_;
    private ByteString3 payload_ = ByteString3.EMPTY;

    static {
        SettingsMessage9 settingsMessage = new SettingsMessage9();
        defaultInstance = settingsMessage;
        GeneratedMessageLite.registerDefaultInstance(SettingsMessage9.class, settingsMessage);
    }

    public SettingsMessage9() {
    }

    /**
     * Static setter on the given message; a null byte string fails requireNonNull with
     * NullPointerException before the field changes.
     */
    public static void setPayload(SettingsMessage9 settingsMessage9, ByteString2 byteString) {
        Objects.requireNonNull(byteString);
        settingsMessage9.payload_ = byteString;
    }

    /**
     * Parses using the default instance as the prototype; malformed input surfaces as the declared
     * InvalidProtocolBufferException2.
     */
    public static SettingsMessage9 parseFrom(ByteString3 byteString, ExtensionRegistry2 extensionRegistry) throws InvalidProtocolBufferException2 {
        return (SettingsMessage9) GeneratedMessageLite.parseFrom(defaultInstance, byteString, extensionRegistry);
    }

    public static WrapperEntry newBuilder() {
        return (WrapperEntry) defaultInstance.createBuilder();
    }

    public static MessageParser parser() {
        return (MessageParser) defaultInstance.dynamicMethod(GeneratedMessageLite.MethodToInvoke.GET_PARSER);
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and then subtracting one indexes the table by the plain ordinal, so ordinal 0
        // reads ordinals[0].
        int i = methodToInvoke.ordinal() + 1;
        switch (MessageMethods.ordinals[i - 1]) {
            case 1:
                return new SettingsMessage9();
            case 2:
                return new WrapperEntry(defaultInstance);
            case 3:
                Object[] objArr = {"", ""};
                SettingsMessage9 settingsMessage9 = defaultInstance;
                return new MessageSchemaInfo(settingsMessage9, "", objArr);
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked locking on the volatile PARSER makes sure only one LazyParser is
                // created, even when several threads ask for it at once.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage9.class) {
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
            // Any mapped value outside 1 to 6 raises NullPointerException through throw null.
            default:
                throw null;
        }
    }

    public final int getVersion() {
        return this.version_;
    }

    public final ByteString3 getPayload() {
        return this.payload_;
    }
}
