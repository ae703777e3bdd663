package unnamed;

public final class TimestampEncoderRegistrar implements ValueEncoder {
    public static final TimestampEncoderRegistrar INSTANCE = new TimestampEncoderRegistrar();

    static {
        FieldDescriptors.register(FieldDescriptors.fieldTagProperty(FieldTag.class, new FieldTagImpl(1, FieldTagEncoding.DEFAULT)));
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
