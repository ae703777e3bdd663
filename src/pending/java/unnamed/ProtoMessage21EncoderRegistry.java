package unnamed;

public final class ProtoMessage21EncoderRegistry implements ConfigurableListener {
    public static final ProtoMessage21EncoderRegistry INSTANCE = new ProtoMessage21EncoderRegistry();

    static {
        ProtoSizeUtil.register(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
        ProtoSizeUtil.register(ProtoSizeUtil.describeField(ProtoMessage21.class, new FieldInfo(3, Default.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
