package unnamed;

public final class EventTypeRegistry implements ConfigurableListener {

    public static final EventTypeRegistry INSTANCE = new EventTypeRegistry();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(4, DefaultPolicy.DEFAULT)));
    }

    @Override
    public final void accept(Object object, Object context) {
        if (object == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
