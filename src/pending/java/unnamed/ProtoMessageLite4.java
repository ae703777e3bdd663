/*
 * Protobuf-lite message with four private fields that answers the runtime's dynamicMethod calls by
 * ordinal. Ordinal 0 returns the byte 1, 2 returns message info built from the field descriptors,
 * 3 a new instance, 4 a ProtoMessageWrapper2 over the default instance, and 5 the shared default
 * instance. Ordinal 1 and any other value reach throw null.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class ProtoMessageLite4 extends GeneratedMessageLite
{
    private static final ProtoMessageLite4 DEFAULT_INSTANCE;
    private int zzb;
    private int zzd;
    private long zze;
    private long zzf;

    @Override
    public final Object dynamicMethod (GeneratedMessageLite.MethodToInvoke toInvoke, Object arg0, Object arg1)
    {
        int methodToInvoke = toInvoke.ordinal() + 1;
        Object[]  intArray;
        switch (methodToInvoke - 1)
        {
        case 0:
            return (byte) 1;
        case 2:
            intArray = new Object[]
                    {
                            "",
                            "",
                            JMetadataKeys.verifier,
                            "",
                            ""
                    };
            return newMessageInfo (DEFAULT_INSTANCE, "", intArray);
        case 3:
            return new ProtoMessageLite4 ();
        case 4:
            return new ProtoMessageWrapper2 (DEFAULT_INSTANCE);
        case 5:
            return DEFAULT_INSTANCE;
        }
        throw null;
    }

    static
    {
        // Creates the shared default instance and registers it with GeneratedMessageLite, so the
        // runtime can look it up by class.
        DEFAULT_INSTANCE = new ProtoMessageLite4 ();
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageLite4.class, DEFAULT_INSTANCE);
    }
}
