/*
 * Protobuf-lite message with four private fields. Its runtime behaviour comes entirely from
 * dynamicMethod and a default instance registered when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageOne extends GeneratedMessageLite
{
    private static final ProtoMessageOne DEFAULT_INSTANCE;
    private ProtoMessage24 zze;
    private int zzd;
    private NestedProtoMessage zzf;
    private int zzg;

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int n = methodToInvoke.ordinal() + 1;
        // Switches on the ordinal. Ordinal 0 returns byte 1, so the message always reports itself
        // initialized; 2 builds message info from a five-entry descriptor array; 3 makes a new
        // instance; 4 makes a builder over the default; 5 returns the default. Any other ordinal
        // reaches throw null, which raises NullPointerException.
        switch (n - 1) {
            case 4: {
                return new MessageBuilder(ProtoMessageOne.DEFAULT_INSTANCE);
            }

            case 5: {
                return ProtoMessageOne.DEFAULT_INSTANCE;
            }

            case 2: {
                final Object[] array = { "", "", "", AppHelpers.fieldVerifier, "" };
                final ProtoMessageOne default_INSTANCE = ProtoMessageOne.DEFAULT_INSTANCE;
                return newMessageInfo(default_INSTANCE, "", array);
            }

            case 3: {
                return new ProtoMessageOne();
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
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageOne.class, DEFAULT_INSTANCE = new ProtoMessageOne());
    }
}
