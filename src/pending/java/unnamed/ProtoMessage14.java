/*
 * Protobuf-lite message with two int fields, whose single default instance is registered when the
 * class loads and returned by dynamicMethod.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage14 extends GeneratedMessageLite {
    private static final ProtoMessage14 defaultInstance;
    private int bits_;
    private int count_;

    static {
        ProtoMessage14 protoMessage14 = new ProtoMessage14();
        defaultInstance = protoMessage14;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage14.class, protoMessage14);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The +1 and -1 cancel, so the switch runs on the plain ordinal; ordinal 1 and anything
        // past 5 fall to default and throw.
        int i = methodToInvoke.ordinal() + 1;
        switch (i - 1) {
            case 0:
                // Always reports the message as initialized.
                return (byte) 1;
            case 2:
                return newMessageInfo(defaultInstance, "", new Object[]{"", "", Settings2.FIELD_INFO});
            case 3:
                return new ProtoMessage14();
            case 4:
                return new DefaultInstanceWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
