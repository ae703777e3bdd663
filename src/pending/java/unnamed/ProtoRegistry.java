package unnamed;

public final class ProtoRegistry implements ConfigurableListener {

    public static final ProtoRegistry INSTANCE = new ProtoRegistry();

    static {
        var fieldClass = ProtoFieldInfo.class;
        EncodingMode mode = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(1, mode)));

        fieldClass = ProtoFieldInfo.class;
        mode = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(2, mode)));

        fieldClass = ProtoFieldInfo.class;
        mode = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(3, mode)));

        fieldClass = ProtoFieldInfo.class;
        mode = EncodingMode.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonAnnotationMap(fieldClass, new EncoderConfig2(4, mode)));
    }

    @Override
    public final void accept(Object value, Object context) {
        // Both branches throw; this listener never completes normally.
        if(value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
