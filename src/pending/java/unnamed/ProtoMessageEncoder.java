package unnamed;

public final class ProtoMessageEncoder implements ConfigurableListener {
    public static final ProtoMessageEncoder INSTANCE = new ProtoMessageEncoder();

    static {
        ProtoSizeUtil.build(ProtoSizeUtil.create(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object message, Object params) {
        if (message == null) {
            EncoderContext ctx = (EncoderContext) params;
            throw null;
        }
        throw new ClassCastException();
    }
}
