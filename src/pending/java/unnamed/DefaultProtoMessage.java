/*
 * Protobuf-lite message whose one shared default instance is created and registered with
 * GeneratedMessageLite when the class loads. dynamicMethod answers the runtime by the
 * MethodToInvoke ordinal: 0 returns 1, 2 builds message info, 3 a new instance, 4 a wrapper around
 * the default, 5 the default itself, and any other ordinal throws a NullPointerException.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DefaultProtoMessage extends GeneratedMessageLite {
    private static final DefaultProtoMessage DEFAULT_INSTANCE;

    private int bitField;
    private boolean flag;
    private int tag = 0;
    private Object value;

    static {
        DefaultProtoMessage x2 = new DefaultProtoMessage();
        DEFAULT_INSTANCE = x2;
        GeneratedMessageLite.registerDefaultInstance(DefaultProtoMessage.class, x2);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding one and subtracting it again leaves the plain enum ordinal, which every branch
        // below tests.
        int method = methodToInvoke.ordinal() + 1;
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal == 5) {
                            return DEFAULT_INSTANCE;
                        }
                        throw null;
                    }
                    return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
                }
                return new DefaultProtoMessage();
            }
            // The last two entries of the array handed to newMessageInfo are the ProtoFieldType
            // and ProtoConfig classes.
            Object[] objArr = {"", "", "", "", ProtoFieldType.class, ProtoConfig.class};
            DefaultProtoMessage defaultInstance = DEFAULT_INSTANCE;
            return newMessageInfo(defaultInstance, "", objArr);
        }
        return (byte) 1;
    }
}
