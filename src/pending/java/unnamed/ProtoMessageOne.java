package unnamed;

public final class ProtoMessageOne extends GeneratedMessage2
{
    private static final ProtoMessageOne DEFAULT_INSTANCE;
    private ProtoMessage24 zze;
    private int zzd;
    private NestedProtoMessage zzf;
    private int zzg;

    @Override
    public final Object invokeMethod(int n) {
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
                return new RawMessageInfo3(default_INSTANCE, "", array);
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
        GeneratedMessage2.registerDefaultInstance(ProtoMessageOne.class, DEFAULT_INSTANCE = new ProtoMessageOne());
    }
}
