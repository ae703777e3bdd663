package unnamed;

/**
 * Listener singleton for FieldOptionAnnotation descriptors.
 */
public final class FieldOptionTypeRegistrar implements ConfigurableListener {
    public static final FieldOptionTypeRegistrar INSTANCE = new FieldOptionTypeRegistrar();

    // builds the descriptors for fields 1 to 4; the results are not kept
    static {
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(3, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiable(
                ProtoSizeUtil.singletonQ9Map(
                        FieldOptionAnnotation.class,
                        new ConfigBinding(4, DefaultPolicy.DEFAULT)));
    }

    @Override
    public final void bind(Object object, Object encoderContext) {
        // A null object throws NullPointerException, from throw null; the cast before it can fail
        // with ClassCastException first.
        if (object == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        // A non-null object always fails, so no call to bind ever completes normally.
        throw new ClassCastException();
    }
}
