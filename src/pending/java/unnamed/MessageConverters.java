package unnamed;

public final class MessageConverters implements ConfigurableListener {
    public static final MessageConverters INSTANCE;

    static {
        INSTANCE = new MessageConverters();
    }

    // Only a null value passes; any other value is rejected.
    @Override
    public void writeValue(Object value, Object encoderContext) {
        if (value == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }

        throw new ClassCastException();
    }


    static {
        final Class<FieldOptionAnnotation> firstField = FieldOptionAnnotation.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(firstField, new ProtoField(1, EncodingMode.DEFAULT)));
        final Class<FieldOptionAnnotation> secondField = FieldOptionAnnotation.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(secondField, new ProtoField(2, EncodingMode.DEFAULT)));
        final Class<FieldOptionAnnotation> thirdField = FieldOptionAnnotation.class;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(thirdField, new ProtoField(3, EncodingMode.DEFAULT)));
    }
}
