/*
 * Protobuf lite message with a presence bit field and two int fields; it registers its default
 * instance at class load so the runtime can find it.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage27 extends GeneratedMessageLite {
    private static final ProtoMessage27 DEFAULT_INSTANCE = new ProtoMessage27();
    private int bitField;
    private int retryCount;
    private int maxRetries;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage27.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object generatedMessageLite, Object arg1) {
        // Adding and then subtracting one leaves n equal to the MethodToInvoke ordinal. 0 reports
        // the message as initialized, 2 builds the schema info, 3 a new mutable instance, 4 a
        // builder and 5 the default instance. Any other request, such as the parser or setting the
        // memoized flag, throws a NullPointerException.
        int methodToInvoke = toInvoke.ordinal() + 1;
        final int n = methodToInvoke - 1;
        if (n != 0) {
            if (n == 2) {
                return newMessageInfo(ProtoMessage27.DEFAULT_INSTANCE, "", new Object[] { "", "", MultiRoleHelper2.NINE, "" });
            }
            if (n == 3) {
                return new ProtoMessage27();
            }
            if (n == 4) {
                return new DefaultBuilder(ProtoMessage27.DEFAULT_INSTANCE);
            }
            if (n == 5) {
                return ProtoMessage27.DEFAULT_INSTANCE;
            }
            throw null;
        }
        return (byte)1;
    }
}
