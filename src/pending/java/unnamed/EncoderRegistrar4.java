package unnamed;

public final class EncoderRegistrar4 implements ConfigurableListener {

    public static final EncoderRegistrar4 INSTANCE = new EncoderRegistrar4();

    static {
        ProtoSizeUtil.toUnmodifiable(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.toUnmodifiable(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
        ProtoSizeUtil.toUnmodifiable(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(3, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext context = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
