package unnamed;

/**
 * A shared singleton encoder; both paths of encode end by throwing.
 */
public final class MessageSchemaRegistrar implements ConfigurableListener {
    public static final MessageSchemaRegistrar INSTANCE;

    static {
        INSTANCE = new MessageSchemaRegistrar();
        // These three calls keep no result; only their side effects, if any, remain.
        ProtoSizeUtil.unmodifiable(ProtoSizeUtil.annotationMapOf(ProtoFieldInfo.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
        ProtoSizeUtil.unmodifiable(ProtoSizeUtil.annotationMapOf(ProtoFieldInfo.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
        ProtoSizeUtil.unmodifiable(ProtoSizeUtil.annotationMapOf(ProtoFieldInfo.class, new EncoderConfig2(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if(value == null) {
            EncoderContext encoderContext = (EncoderContext)context;
            throw null;
        }

        throw new ClassCastException();
    }
}
