package unnamed;

public final class SpdEncoderConfig3 implements ConfigurableListener {

    public static final SpdEncoderConfig3 INSTANCE;

    static {
        SpdEncoderConfig3 instance = new SpdEncoderConfig3();
        INSTANCE = instance;
        jpd encoding = jpd.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(1, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(2, encoding)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(3, encoding)));
    }

    @Override
    public final void configure(Object value, Object encoderContext) {
        if (value == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
