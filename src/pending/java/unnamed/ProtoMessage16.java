/*
 * Protocol-buffers lite message with three string fields, all starting empty. A default instance
 * is created and registered with GeneratedMessageLite when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage16 extends GeneratedMessageLite {
    private static final ProtoMessage16 DEFAULT_INSTANCE;
    private int bitField0;
    private ByteBlock unknownFields = ByteBlock.EMPTY;
    private String firstText = "";
    private String secondText = "";
    private String thirdText = "";

    static {
        ProtoMessage16 protoMessage16 = new ProtoMessage16();
        DEFAULT_INSTANCE = protoMessage16;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage16.class, protoMessage16);
    }

    @Override // unnamed.GeneratedMessage2
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Subtracting the added 1 leaves the plain ordinal. 0 returns 1, 2 builds the message
        // info, 3 a new message, 4 a DefaultInstanceWrapper around the default instance and 5 the
        // default instance itself; other ordinals reach throw null, which raises
        // NullPointerException.
        int i = methodToInvoke.ordinal() + 1;
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoMessage16();
            }
            if (i2 == 4) {
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            }
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", FieldVerifier.INSTANCE});
    }
}
