package unnamed;

public final class ProtoMessage6 extends GeneratedMessageLite2 {

    private static final ProtoMessage6 DEFAULT_INSTANCE = new ProtoMessage6();

    static { GeneratedMessageLite2.registerDefaultInstance(ProtoMessage6.class, DEFAULT_INSTANCE); }

    @Override
    public final Object dispatch(int op) {
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "\u0004\0", null);
            case 3:
                return new ProtoMessage6();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
