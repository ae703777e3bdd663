package unnamed;

public final class JddRegistrar implements ConfigurableListener {
    public static final JddRegistrar INSTANCE = new JddRegistrar();

    static {
        // The built maps are discarded; these calls run only for their side effects during class
        // initialization.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonBindingMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
    }

    // No instance type is accepted here: null fails with an NPE, anything else with a ClassCastException.
    @Override
    public final void register(Object instance, Object visitor) {
        if (instance == null) {
            // The cast still runs before the throw, so a visitor of the wrong type fails with a
            // ClassCastException instead.
            EncoderContext encoderContext = (EncoderContext) visitor;
            throw null;
        }
        throw new ClassCastException();
    }
}
