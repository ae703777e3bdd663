/*
 * Protobuf-lite message with an int and a string field, whose generic operations come from
 * dynamicMethod switching on the MethodToInvoke ordinal. Ordinal 0 returns a constant 1 instead of
 * a memoized value. Its default instance is registered at class load.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SimpleProtoMessage extends GeneratedMessageLite {
    private static final SimpleProtoMessage DEFAULT_INSTANCE = new SimpleProtoMessage();
    private int zzb;
    private String zzd = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(SimpleProtoMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object arg1) {
        int method = methodToInvoke.ordinal() + 1;
        switch(method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new SimpleProtoMessage();
            }
            case 4: {
                return new ProtoMessageWrapper2(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                // Ordinal 1 and any ordinal above 5 land here, and throw null raises
                // NullPointerException.
                throw null;
            }
        }
    }
}
