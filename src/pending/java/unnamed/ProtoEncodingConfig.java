package unnamed;

public final class ProtoEncodingConfig implements ConfigurableListener {
    public static final ProtoEncodingConfig INSTANCE = new ProtoEncodingConfig();

    static {
        Class<FieldOptionAnnotation> annotationClass1 = FieldOptionAnnotation.class;
        DefaultPolicy policy1 = DefaultPolicy.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonMap(annotationClass1, new ConfigBinding(1, policy1))
        );
        Class<FieldOptionAnnotation> annotationClass2 = FieldOptionAnnotation.class;
        DefaultPolicy policy2 = DefaultPolicy.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonMap(annotationClass2, new ConfigBinding(2, policy2))
        );
    }

    @Override
    public void configure(Object event, Object context) {
        if (event == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
