package unnamed;

public final class ProtoMessage24 extends GeneratedMessage2 {
    private int bitField;
    private uae config;
    private static final ProtoMessage24 DEFAULT_INSTANCE;

    static {
        ProtoMessage24 instance = new ProtoMessage24();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.k(ProtoMessage24.class, instance);
    }

    @Override
    public final Object f(int methodToInvoke) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 4:
                return new ProtoMessage24();
            case 5:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
