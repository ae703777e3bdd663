package unnamed;

public final class TripleFieldEncoder implements ConfigurableListener {

    public static final TripleFieldEncoder INSTANCE = new TripleFieldEncoder();

    static {
        // Each map is built and then discarded, so these lines only run constructors and helpers
        // for field numbers 1 to 3.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object protoMessage, Object context) {
        if (protoMessage == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
