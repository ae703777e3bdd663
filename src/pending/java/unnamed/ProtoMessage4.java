/*
 * Protobuf-lite message with a flags field and a nested value field; a single default instance is
 * registered at class load, and dynamicMethod serves the runtime's requests for it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage4 extends GeneratedMessageLite {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int flags;
    private ValueMessage value;

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        DEFAULT_INSTANCE = protoMessage4;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage4.class, protoMessage4);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // i2 ends up equal to the ordinal. In protobuf's MethodToInvoke order, 0 returns the
        // memoized initialized flag (1), 2 the message info, 3 a new instance, 4 a builder and 5
        // the default instance. Any other ordinal, including 1, throws NullPointerException
        // through throw null.
        int i = methodToInvoke.ordinal() + 1;
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage4();
            }
            return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }
}
