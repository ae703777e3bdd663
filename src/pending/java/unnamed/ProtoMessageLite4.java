package unnamed;

public final class ProtoMessageLite4 extends LiteProtoMessage
{
    private static final ProtoMessageLite4 DEFAULT_INSTANCE;
    private int zzb;
    private int zzd;
    private long zze;
    private long zzf;

    @Override
    public final Object dynamicMethod (int methodToInvoke, LiteProtoMessage arg0)
    {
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
            return new RawMessageInfo4 (DEFAULT_INSTANCE, "", intArray);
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
        DEFAULT_INSTANCE = new ProtoMessageLite4 ();
        LiteProtoMessage.registerDefaultInstance (ProtoMessageLite4.class, DEFAULT_INSTANCE);
    }
}
