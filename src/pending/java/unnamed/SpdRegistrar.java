package unnamed;

public final class SpdRegistrar implements ConfigurableListener {
    public static final SpdRegistrar INSTANCE = new SpdRegistrar();

    static {
        // The resulting maps are not kept; the calls run only during class initialization.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
    }

    // No instance type is accepted here: null fails with an NPE, anything else with a ClassCastException.
    @Override
    public final void register(Object instance, Object visitor) {
        if (instance == null) {
            // The visitor cast is evaluated first, so a non-EncoderContext visitor raises
            // ClassCastException before the NPE.
            EncoderContext encoderContext = (EncoderContext) visitor;
            throw null;
        }
        throw new ClassCastException();
    }
}
