/*
 * Defines a protobuf-lite message whose single default instance is created and registered when the
 * class loads. The runtime calls dynamicMethod with a MethodToInvoke to get the message info, a
 * new mutable instance, a builder wrapping the default, or the default itself.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageHolder extends GeneratedMessageLite {
    private static final ProtoMessageHolder DEFAULT_INSTANCE;
    private int bitField;
    private int version;

    static {
        ProtoMessageHolder protoMessageHolder = new ProtoMessageHolder();
        DEFAULT_INSTANCE = protoMessageHolder;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageHolder.class, protoMessageHolder);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding 1 and then subtracting 1 leaves just the ordinal, so each case matches one
        // MethodToInvoke position. Ordinal 0 returns byte 1, reporting the message as initialized,
        // while ordinals 1 and 6 have no case and end in the default branch.
        int i = methodToInvoke.ordinal() + 1;
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", CompositeHelper.KIND_NINE});
            case 3:
                return new ProtoMessageHolder();
            case 4:
                return new k6d(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
