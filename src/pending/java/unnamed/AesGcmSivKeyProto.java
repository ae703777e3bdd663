/*
 * A lite protobuf message with version, key size, IV size and a params submessage, sharing one
 * default instance that is registered when the class loads. The protobuf runtime calls
 * dynamicMethod to ask for new instances, builders, the default instance and the memoized
 * initialization flag.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class AesGcmSivKeyProto extends GeneratedMessageLite {
    private int version_;
    private int keySize_;
    private int ivSize_;
    private ProtoSizeHolder params_;
    private static final AesGcmSivKeyProto DEFAULT_INSTANCE;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Cases are the enum ordinal plus one: 1 is the is-initialized query, which always answers
        // 1, and 4, 5 and 6 return a new message, a builder over the default and the default
        // itself.
        int method = methodToInvoke.ordinal() + 1;
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] objects = {"", "", "", Api24Platform.INSTANCE, "", DebugLogger.INSTANCE};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return new AesGcmSivKeyProto();
            case 5:
                return new MessageBuilder4(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        // The default instance is created before registration because the builder and default
        // cases return it.
        DEFAULT_INSTANCE = new AesGcmSivKeyProto();
        GeneratedMessage.registerDefaultInstance
                (AesGcmSivKeyProto.class, DEFAULT_INSTANCE);
    }
}
