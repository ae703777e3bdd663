/*
 * Lite protobuf message with flags, a version and a nested settings message. The lite runtime
 * calls dynamicMethod, which returns the initialized marker, the schema info, a new instance, a
 * builder or the shared default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage7 extends GeneratedMessageLite {
    private static final ProtoMessage7 DEFAULT_INSTANCE = new ProtoMessage7();
    private int flags_;
    private int version_;
    private ProtoMessage20 settings_;

    static { GeneratedMessageLite.registerDefaultInstance(ProtoMessage7.class, ProtoMessage7.DEFAULT_INSTANCE); }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object argument, Object arg1) {
        // Adding one and then subtracting it leaves the plain ordinal, so the cases follow
        // MethodToInvoke order; any ordinal without a case reaches the throw at the end.
        int methodToInvoke = toInvoke.ordinal() + 1;
        Object[] objArray;
        ProtoMessage7 defaultInstance;
        switch(methodToInvoke - 1) {
            case 0: {
                // The message always reports itself as initialized.
                return Byte.valueOf(((byte)1));
            }
            case 2: {
                objArray = new Object[]{"", "", ProtoEnumVerifiers.VERIFIER, ""};
                defaultInstance = ProtoMessage7.DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "", objArray);
            }
            case 3: {
                return new ProtoMessage7();
            }
            case 4: {
                // A new builder starts from the shared default instance.
                return new ProtoMessageWrapper2(ProtoMessage7.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage7.DEFAULT_INSTANCE;
            }
        }
        throw null;
    }
}
