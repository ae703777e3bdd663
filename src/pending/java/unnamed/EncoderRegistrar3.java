package unnamed;

public final class EncoderRegistrar3 implements ConfigurableListener {
    public static final EncoderRegistrar3 INSTANCE = new EncoderRegistrar3();

    static {
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(4, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(5, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(6, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(7, DefaultPolicy.DEFAULT)));
    }

    @Override
    public void handle(Object obj, Object obj2) {
        if (obj == null) {
            ((EncoderContext) obj2).getClass();
            throw null;
        }
        throw new ClassCastException();
    }
}
