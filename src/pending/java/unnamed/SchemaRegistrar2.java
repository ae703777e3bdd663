package unnamed;

public final class SchemaRegistrar2 implements ConfigurableListener {
    public static final SchemaRegistrar2 INSTANCE = new SchemaRegistrar2();

    static {
        var singleton = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton);
        var singleton2 = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton2);
        var singleton3 = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton3);
        var singleton4 = ProtoSizeUtil.singletonConfigMap(FieldOptionAnnotation.class, new ConfigBinding(4, DefaultPolicy.DEFAULT));
        ProtoSizeUtil.unmodifiableCopy(singleton4);
    }

    @Override
    public final void encode(Object message, Object liteEncoder) {
        if (message == null) {
            EncoderContext context = (EncoderContext) liteEncoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
