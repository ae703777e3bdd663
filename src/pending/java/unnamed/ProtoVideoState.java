/*
 * Protobuf-lite message whose dynamicMethod answers the runtime's requests by MethodToInvoke
 * ordinal, and whose static block creates and registers the shared default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoVideoState extends GeneratedMessageLite {
    private static final ProtoVideoState DEFAULT_INSTANCE;
    private int bitField0;
    private Object payload;
    private int status;
    private int type;
    private Point2 startPoint;
    private Point2 endPoint;
    private int mode;
    private int payloadCase = 0;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // index is the plain ordinal: 0 reports memoized initialization as 1, 2 builds the message
        // info, 3 creates a new instance, 4 wraps the default instance and 5 returns it.
        int method = methodToInvoke.ordinal() + 1;
        int index = method - 1;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return ProtoVideoState.DEFAULT_INSTANCE;
                    }
                    return new DefaultInstanceWrapper(ProtoVideoState.DEFAULT_INSTANCE);
                }
                return new ProtoVideoState();
            }
            // Field table passed to newMessageInfo together with the default instance.
            Object[] objects = new Object[]{"", "", "", "", VideoEffectsDialog.verifier, "", MultiRoleHelper2.verifier, "", "", "", AppHelpers.verifier, ProtoMessage15.class};
            ProtoVideoState defaultInstance = ProtoVideoState.DEFAULT_INSTANCE;
            return newMessageInfo(defaultInstance, "", objects);
        }
        return (byte) 1;
    }

    static {
        ProtoVideoState instance = new ProtoVideoState();
        DEFAULT_INSTANCE = instance;
        // Registration lets the protobuf runtime look up this default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ProtoVideoState.class, instance);
    }
}
