/*
 * Protobuf-lite message holding an int and two booleans. It is wired to the runtime through
 * dynamicMethod and a default instance registered at class load.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageTwo extends GeneratedMessageLite
{
    private static final ProtoMessageTwo DEFAULT_INSTANCE;
    private int zzd;
    private boolean zze;
    private boolean zzf;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int n = methodToInvoke.ordinal() + 1;
        // Ordinal 0 reports the message as initialized, 2 gives message info from a three-entry
        // descriptor array, 3 a new instance, 4 a builder and 5 the default instance. Any other
        // ordinal throws NullPointerException.
        switch (n - 1) {
            case 4: {
                return new ProtoMessageTwoBuilder(ProtoMessageTwo.DEFAULT_INSTANCE);
            }

            case 5: {
                return ProtoMessageTwo.DEFAULT_INSTANCE;
            }

            case 2: {
                final Object[] array = { "", "", "" };
                final ProtoMessageTwo default_INSTANCE = ProtoMessageTwo.DEFAULT_INSTANCE;
                return newMessageInfo(default_INSTANCE, "", array);
            }

            case 3: {
                return new ProtoMessageTwo();
            }

            case 0: {
                return (byte)1;
            }

            default: {
                throw null;
            }
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageTwo.class, DEFAULT_INSTANCE = new ProtoMessageTwo());
    }
}
