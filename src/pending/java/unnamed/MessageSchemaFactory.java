package unnamed;

public final class MessageSchemaFactory implements ConfigurableListener {
    public static final MessageSchemaFactory INSTANCE = new MessageSchemaFactory();

    static {
        // Each line builds an immutable single-entry map for field numbers 1, 2 and 3 with default
        // number encoding; the results are not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoField.class, new FieldInfo(1, NumberEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoField.class, new FieldInfo(2, NumberEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonGndMap(ProtoField.class, new FieldInfo(3, NumberEncoding.DEFAULT)));
    }

    @Override // unnamed.ConfigurableListener
    public final void writeTo(Object value, Object context) {
        // Every path throws: null input fails here, and any other value gets a ClassCastException.
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
