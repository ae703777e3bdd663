/*
 * Protobuf-lite message whose default instance is registered at class load. dynamicMethod answers
 * the runtime's requests for the initialization state, message info, new instances, builders and
 * the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoRecord2 extends GeneratedMessageLite {
    private static final ProtoRecord2 DEFAULT_INSTANCE;
    private int bitField = 0;
    private Object value;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // Adding and then subtracting 1 leaves opIndex equal to the ordinal; for example, ordinal
        // 4, NEW_BUILDER, returns a MessageBuilder over DEFAULT_INSTANCE.
        int methodToInvoke = toInvoke.ordinal() + 1;
        int opIndex = methodToInvoke - 1;
        String str = "";
        if (opIndex != 0) {
            switch (opIndex) {
                case 2:
                    return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{str, str, PayloadMessage.class, DetailMessage.class});
                case 3:
                    return new ProtoRecord2();
                case 4:
                    return new MessageBuilder(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                default:
                    throw null;
            }
        }
        // Ordinal 0 reports the memoized initialization state as 1, so the message always counts
        // as initialized.
        return (byte) 1;
    }

    static {
        ProtoRecord2 defaultInstance = new ProtoRecord2();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration lets the protobuf runtime look up this default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ProtoRecord2.class, defaultInstance);
    }
}
