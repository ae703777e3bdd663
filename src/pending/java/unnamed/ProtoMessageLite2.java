/*
 * Protobuf-lite message with three string fields, one nested message and an int field.
 * dynamicMethod serves the runtime's generic operations by switching on the MethodToInvoke
 * ordinal. A shared default instance is registered with GeneratedMessageLite at class load so the
 * runtime can find it by class.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageLite2 extends GeneratedMessageLite {
    private static final ProtoMessageLite2 DEFAULT_INSTANCE = new ProtoMessageLite2();
    private int zzd;
    private NestedMessage zzh;
    /**
     * 2 means not yet computed; the default branch of dynamicMethod sets it to 1 for a non-null
     * argument and 0 for null.
     */
    private byte memoizedIsInitialized = 2;
    private String zze = "";
    private String zzf = "";
    private String zzg = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageLite2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object arg1) {
        // Adding and then subtracting one leaves the plain ordinal, so ordinal 1 and any ordinal
        // above 5 fall to the default branch that stores the memoized flag.
        int method = methodToInvoke.ordinal() + 1;
        switch(method - 1) {
            case 0: {
                return memoizedIsInitialized;
            }
            case 2: {
                Object[] objects = {"", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoMessageLite2();
            }
            case 4: {
                return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }
}
