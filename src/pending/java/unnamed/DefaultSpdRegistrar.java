package unnamed;

public final class DefaultSpdRegistrar implements ConfigurableListener {
    public static final DefaultSpdRegistrar INSTANCE = new DefaultSpdRegistrar();

    @Override
    public final void accept(Object message, Object encoderContext) {
        if (message == null) {
            EncoderContext context = (EncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Builds field maps for field numbers 1 and 2 and discards the results.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class,
                new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(ProtoMessage21.class,
                new FieldInfo(2, Default.DEFAULT)));
    }
}
