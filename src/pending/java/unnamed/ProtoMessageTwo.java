package unnamed;

public final class ProtoMessageTwo extends GeneratedMessage2
{
    private static final ProtoMessageTwo DEFAULT_INSTANCE;
    private int zzd;
    private boolean zze;
    private boolean zzf;

    @Override
    public final Object invokeMethod(int n) {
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
                return new RawMessageInfo3(default_INSTANCE, "", array);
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
        GeneratedMessage2.registerDefaultInstance(ProtoMessageTwo.class, DEFAULT_INSTANCE = new ProtoMessageTwo());
    }
}
