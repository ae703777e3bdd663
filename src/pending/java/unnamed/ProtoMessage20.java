/*
 * Protobuf-lite message class whose dynamicMethod answers the library's requests by enum ordinal,
 * serving one shared default instance that is registered when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessage20 extends GeneratedMessageLite {
    private static final ProtoMessage20 DEFAULT_INSTANCE = new ProtoMessage20();
    private int bitField0_;
    private float floatValue_;
    private int intValue_;
    private String stringValue_ = "";
    private ProtoList listValue_ = ProtoUtil.EMPTY_LIST;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage20.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1) {
        // Adding and then subtracting one leaves ordinal equal to toInvoke.ordinal(). Ordinal 0
        // returns byte 1, 2 builds message info from DEFAULT_INSTANCE and a five-element array, 3
        // a fresh instance, 4 a DefaultInstanceWrapper and 5 the shared instance; 1 and any
        // ordinal above 5 throw NullPointerException.
        int methodToInvoke = toInvoke.ordinal() + 1;
        int ordinal = methodToInvoke - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
                }
                return new ProtoMessage20();
            }
            Object[] objects = {"", "", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }
}
