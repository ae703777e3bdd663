package unnamed;

public final class ProtoFieldEncoder implements ConfigurableListener {
    public static final ProtoFieldEncoder INSTANCE = new ProtoFieldEncoder();

    static {
        DecimalInteger.unmodifiableCopy(DecimalInteger.singletonMap(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        DecimalInteger.unmodifiableCopy(DecimalInteger.singletonMap(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
    }

    @Override
    public final void configure(Object object, Object context) {
        if (object == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
