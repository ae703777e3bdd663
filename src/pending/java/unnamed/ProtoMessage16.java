package unnamed;

public final class ProtoMessage16 extends GeneratedMessage2 {
    private static final ProtoMessage16 DEFAULT_INSTANCE;
    private int bitField0;
    private ByteBlock unknownFields = ByteBlock.EMPTY;
    private String firstText = "";
    private String secondText = "";
    private String thirdText = "";

    static {
        ProtoMessage16 protoMessage16 = new ProtoMessage16();
        DEFAULT_INSTANCE = protoMessage16;
        GeneratedMessage2.registerDefaultInstance(ProtoMessage16.class, protoMessage16);
    }

    @Override // unnamed.GeneratedMessage2
    public final Object dynamicMethod(int i) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoMessage16();
            }
            if (i2 == 4) {
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            }
            if (i2 == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        return new RawMessageInfo3(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", FieldVerifier.INSTANCE});
    }
}
