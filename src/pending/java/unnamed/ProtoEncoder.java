package unnamed;

public final class ProtoEncoder implements ConfigurableListener {
    public static final ProtoEncoder instance = new ProtoEncoder();

    static {
        Class<FieldOptionAnnotation> clazz = FieldOptionAnnotation.class;
        DefaultPolicy policy = DefaultPolicy.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonQ9Map(clazz, new ConfigBinding(1, policy)));
    }

    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
