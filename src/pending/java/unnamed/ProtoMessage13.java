package unnamed;

public final class ProtoMessage13 extends GeneratedMessage2 {

    private static final ProtoMessage13 DEFAULT_INSTANCE;

    static {
        GeneratedMessage2.registerDefault(
                ProtoMessage13.class,
                DEFAULT_INSTANCE = new ProtoMessage13());
    }

    // Field names are read reflectively by the message schema
    private int zzd;
    private int zze;

    @Override
    public final Object handleMethod(int methodToInvoke) {
        switch (methodToInvoke) {
            case 3: {
                Object[] fieldInfo = {"", "", EnumVerifiers.VERIFIER};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 4:
                return new ProtoMessage13();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 1:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
