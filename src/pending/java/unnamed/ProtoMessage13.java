/*
 * Protocol Buffers lite message with two int fields, registering its default instance when the
 * class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage13 extends GeneratedMessageLite {

    private static final ProtoMessage13 DEFAULT_INSTANCE;

    static {
        GeneratedMessageLite.registerDefaultInstance(
                ProtoMessage13.class,
                DEFAULT_INSTANCE = new ProtoMessage13());
    }

    // Field names are read reflectively by the message schema
    private int zzd;
    private int zze;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // The ordinal plus one picks the case: 3 builds schema info, 4 a new message, 5 a builder,
        // and 6 returns the default instance, while 1 returns 1; any other case throws
        // NullPointerException.
        int methodToInvoke = toInvoke.ordinal() + 1;
        switch (methodToInvoke) {
            case 3: {
                Object[] fieldInfo = {"", "", EnumVerifiers.VERIFIER};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 4:
                return new ProtoMessage13();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 1:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
