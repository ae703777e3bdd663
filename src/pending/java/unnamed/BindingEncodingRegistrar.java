package unnamed;

/**
 * Its static block builds six unmodifiable binding maps for fields 1 to 6, all with the default
 * policy, and keeps none of them.
 */
public final class BindingEncodingRegistrar implements ConfigurableListener {
    public static final BindingEncodingRegistrar INSTANCE = new BindingEncodingRegistrar();

    static {
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(1, DefaultPolicy.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(2, DefaultPolicy.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(3, DefaultPolicy.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(4, DefaultPolicy.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(5, DefaultPolicy.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.bindingMap(
                FieldOptionAnnotation.class,
                new ConfigBinding(6, DefaultPolicy.DEFAULT)
            )
        );
    }

    @Override
    public final void configure(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
