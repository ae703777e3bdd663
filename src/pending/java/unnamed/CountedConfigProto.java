/*
 * A protobuf-lite message with a presence bit field, a count and a nested settings message; the
 * runtime reaches its operations through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class CountedConfigProto extends GeneratedMessageLite {
    /**
     * Static initializers run in text order, so the default instance already exists when the
     * static block registers it.
     */
    private static final CountedConfigProto defaultInstance = new CountedConfigProto();
    private int bitField;
    private int count;
    private SettingsEntryMessage settings;

    static {
        GeneratedMessageLite.registerDefaultInstance(CountedConfigProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // b is the operation's ordinal. 0 reports the message as initialized, 2 builds the message
        // info from the default instance, 3 makes an empty message, 4 makes a builder over the
        // default, and 5 returns the default.
        int method = methodToInvoke.ordinal() + 1;
        int b = method - 1;
        if (b != 0) {
            if (b != 2) {
                if (b != 3) {
                    if (b != 4) {
                        if (b != 5) {
                            throw null;
                        } else {
                            return defaultInstance;
                        }
                    } else {
                        return new ConfigMessageBuilder(defaultInstance);
                    }
                } else {
                    return new CountedConfigProto();
                }
            } else {
                Object[] objArr = new Object[]{"", "", ValueVerifiers.DEFAULT_VERIFIER, ""};
                CountedConfigProto defaultMessage = defaultInstance;
                return newMessageInfo(defaultMessage, "", objArr);
            }
        } else {
            return (byte) 1;
        }
    }
}
