package unnamed;

public final class ProtoMessageHolder extends hsg {
    private static final ProtoMessageHolder DEFAULT_INSTANCE;
    private int bitField;
    private int version;

    static {
        ProtoMessageHolder protoMessageHolder = new ProtoMessageHolder();
        DEFAULT_INSTANCE = protoMessageHolder;
        hsg.g(ProtoMessageHolder.class, protoMessageHolder);
    }

    @Override
    public final Object i(int i, hsg generatedMessage) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new qug(DEFAULT_INSTANCE, "", new Object[]{"", "", CompositeHelper.KIND_NINE});
            case 3:
                return new ProtoMessageHolder();
            case 4:
                return new k6d(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
