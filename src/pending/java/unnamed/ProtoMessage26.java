package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Lite protobuf message whose runtime behaviour all goes through dynamicMethod. The class
 * registers its single default instance at load. dynamicMethod answers the library's requests for
 * the schema, a new instance, a builder and the default instance. Its object table lists two
 * verifiers and five nested message classes for the schema.
 */
public final class ProtoMessage26 extends GeneratedMessageLite {
    // Field names are resolved reflectively by the message schema.
    private static final ProtoMessage26 zzb = new ProtoMessage26();
    private int zzd;
    private Object zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zze = 0;

    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage26.class, zzb);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // method is ordinal plus one, and index takes it back to the ordinal, so each branch tests
        // the plain ordinal of MethodToInvoke.
        int method = methodToInvoke.ordinal() + 1;
        int index = method - 1;
        // Ordinal 0 asks for the memoized initialization state; returning 1 reports the message as
        // initialized.
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            throw null;
                        }
                        return ProtoMessage26.zzb;
                    }
                    return new ProtoMessage26Builder(ProtoMessage26.zzb);
                }
                return new ProtoMessage26();
            }
            // Verifiers and message classes sit in the table in the order the schema string refers
            // to them, so changing the order breaks parsing.
            Object[] objects = {"", "", "", "", "", StatusVerifier.INSTANCE, "", KindVerifier.INSTANCE,
                    SettingsMessage7.class, CounterProtoMessage.class, ProtoMessage14.class,
                    SegmentRegistrationMessage.class, SegmentUpdateMessage.class};
            ProtoMessage26 defaultInstance = ProtoMessage26.zzb;
            return new MessageSchemaInfo(defaultInstance,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}
