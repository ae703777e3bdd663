package unnamed;

public final class ProtoMessage14 extends GeneratedMessage2 {
    private static final ProtoMessage14 defaultInstance;
    private int bits_;
    private int count_;

    static {
        ProtoMessage14 protoMessage14 = new ProtoMessage14();
        defaultInstance = protoMessage14;
        GeneratedMessage2.registerDefaultInstance(ProtoMessage14.class, protoMessage14);
    }

    @Override
    public final Object dispatch(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo3(defaultInstance, "", new Object[]{"", "", Settings2.FIELD_INFO});
            case 3:
                return new ProtoMessage14();
            case 4:
                return new DefaultInstanceWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }
}
