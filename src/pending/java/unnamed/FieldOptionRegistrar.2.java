package unnamed;

/**
 * Singleton listener whose encode method accepts no input: every call throws.
 */
public final class FieldOptionRegistrar implements ConfigurableListener {
    public static final FieldOptionRegistrar INSTANCE;

    static {
        FieldOptionRegistrar fieldOptionRegistrar = new FieldOptionRegistrar();
        INSTANCE = fieldOptionRegistrar;
        // The maps built here are discarded, so the only lasting effect of this block is creating
        // the instance.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null first argument gives a NullPointerException from throw null; any other argument
        // gives a ClassCastException.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
