/*
 * A protobuf-lite message class. The runtime drives it through dynamicMethod, which answers each
 * request by its operation ordinal. The static block creates the single default instance and
 * registers it with GeneratedMessageLite when the class loads, before any lookup can happen.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class GeneratedLiteMessage extends GeneratedMessageLite {
    private static final GeneratedLiteMessage DEFAULT_INSTANCE;
    private int bitField;
    private int requestCount;
    private NestedMessage payload;
    private int sizeLimit;

    static {
        GeneratedLiteMessage defaultInstance = new GeneratedLiteMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the protobuf runtime find this default instance by class.
        GeneratedMessageLite.registerDefaultInstance(GeneratedLiteMessage.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object message, Object arg1) {
        // Adding one and then subtracting one leaves op equal to the ordinal, so op 0 is the first
        // MethodToInvoke constant.
        int i = methodToInvoke.ordinal() + 1;
        int op = i - 1;
        if (op != 0) {
            if (op == 2) {
                // For op 2, the message-info description is built from the default instance.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", DebugLogger.enumVerifier, "", ""});
            }
            if (op != 3) {
                if (op != 4) {
                    if (op != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                // For op 4, a builder is returned that starts from the default instance.
                return new MessageBuilder4(DEFAULT_INSTANCE);
            }
            // For op 3, a fresh mutable instance is returned.
            return new GeneratedLiteMessage();
        }
        // For op 0, the code always reports 1, meaning the message counts as initialized.
        return (byte) 1;
    }
}
