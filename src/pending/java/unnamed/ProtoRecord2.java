package unnamed;

public final class ProtoRecord2 extends GeneratedMessage2 {
    private static final ProtoRecord2 DEFAULT_INSTANCE;
    private int bitField = 0;
    private Object value;

    @Override
    public final Object invokeMethod(int methodToInvoke) {
        int opIndex = methodToInvoke - 1;
        String str = "";
        if (opIndex != 0) {
            switch (opIndex) {
                case 2:
                    return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{str, str, PayloadMessage.class, DetailMessage.class});
                case 3:
                    return new ProtoRecord2();
                case 4:
                    return new MessageBuilder(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                default:
                    throw null;
            }
        }
        return (byte) 1;
    }

    static {
        ProtoRecord2 defaultInstance = new ProtoRecord2();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefault(ProtoRecord2.class, defaultInstance);
    }
}
