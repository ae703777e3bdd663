/*
 * Protobuf-lite message class. Class initialization creates its default instance and registers it
 * with GeneratedMessageLite. dynamicMethod answers the runtime's requests for initialization
 * state, schema info, new instances, builders and the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage22 extends GeneratedMessageLite {

    private static final ProtoMessage22 DEFAULT_INSTANCE;

    private int bitField0_;

    private int filename_;

    static {
        ProtoMessage22 defaultInstance = new ProtoMessage22();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage22.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Adding 1 and then subtracting 1 cancel out, so the switch runs on the plain ordinal.
        int method = methodToInvoke.ordinal() + 1;
        Object obj;
        switch (method - 1) {
            case 0:
                // Ordinal 0 is GET_MEMOIZED_IS_INITIALIZED; the answer 1 reports the message as
                // initialized.
                obj = (byte) 1;
                break;
            case 1:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", PollParentalHelper.arrangementEight};
                obj = newMessageInfo(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                // Returns a fresh mutable instance, separate from the shared default.
                obj = new ProtoMessage22();
                break;
            case 4:
                obj = new MessageBuilder4(DEFAULT_INSTANCE);
                break;
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            default:
                throw null;
        }

        return obj;
    }
}
