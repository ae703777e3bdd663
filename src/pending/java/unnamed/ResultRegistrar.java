package unnamed;

public final class ResultRegistrar implements ConfigurableListener {

    public static final ResultRegistrar INSTANCE = new ResultRegistrar();

    static {
        // Each call builds an unmodifiable single-entry map for bindings 1 to 5; the results are
        // not stored.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(4, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(5, DefaultPolicy.DEFAULT)));
    }

    /**
     * Never returns normally: a null obj throws a NullPointerException, and anything else throws
     * ClassCastException.
     */
    @Override
    public final void handle(Object obj, Object cls) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) cls;
            throw null;
        }

        throw new ClassCastException();
    }
}
