package unnamed;

public final class SpdTypeRegistrar2 implements ConfigurableListener {
    public static final SpdTypeRegistrar2 INSTANCE = new SpdTypeRegistrar2();

    static {
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(
                        1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(
                        2, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(
                        3, Default.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext objectEncoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
