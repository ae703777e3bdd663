/*
 * Lite protobuf message with a bit field and one uae field; the static block creates and registers
 * its default instance before any dynamicMethod call can return it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage24 extends GeneratedMessageLite {
    private int bitField;
    private uae config;
    private static final ProtoMessage24 DEFAULT_INSTANCE;

    static {
        ProtoMessage24 instance = new ProtoMessage24();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage24.class, instance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // Ordinals are shifted by one, so case 1 answers ordinal 0 with byte 1; ordinals 1 and 6
        // fall to default and throw NullPointerException.
        int methodToInvoke = toInvoke.ordinal() + 1;
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 4:
                return new ProtoMessage24();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
