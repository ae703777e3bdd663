package unnamed;

public final class ProtoMessage4 extends GeneratedMessage2 {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int flags;
    private ValueMessage value;

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        DEFAULT_INSTANCE = protoMessage4;
        GeneratedMessage2.registerDefault(ProtoMessage4.class, protoMessage4);
    }

    @Override
    public final Object handleMethod(int i) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage4();
            }
            return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        return (byte) 1;
    }
}
