package unnamed;

/**
 * Listener whose encode never finishes normally: a null value throws a NullPointerException and
 * any other value throws ClassCastException.
 */
public final class ConfigRegistrar implements ConfigurableListener {
    public static final ConfigRegistrar INSTANCE = new ConfigRegistrar();

    static {
        // These five map copies are built and discarded. They register nothing on this class.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(4, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.mapOfBinding(FieldOptionAnnotation.class, new ConfigBinding(5, DefaultPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncoderContext encoderContext = (EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
