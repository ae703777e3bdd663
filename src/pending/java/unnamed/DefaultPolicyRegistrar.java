package unnamed;

public final class DefaultPolicyRegistrar implements ConfigurableListener {
    public static final DefaultPolicyRegistrar INSTANCE = new DefaultPolicyRegistrar();

    static {
        // The built maps are discarded; these calls only run for their effects during class setup.
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, DefaultPolicy.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, DefaultPolicy.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, DefaultPolicy.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(4, DefaultPolicy.DEFAULT)));
        LongInventory.unmodifiableCopy(LongInventory.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(5, DefaultPolicy.DEFAULT)));
    }

    // Never completes normally.
    @Override
    public final void handle(Object node, Object tree) {
        // A null node throws NullPointerException, any other node ClassCastException.
        if (node == null) {
            EncoderContext context = (EncoderContext) tree;
            throw null;
        }
        throw new ClassCastException();
    }
}
