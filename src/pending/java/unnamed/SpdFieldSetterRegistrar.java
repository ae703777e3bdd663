package unnamed;

public final class SpdFieldSetterRegistrar implements ConfigurableListener {

    public static final SpdFieldSetterRegistrar INSTANCE = new SpdFieldSetterRegistrar();

    @Override
    public final void configure(Object registry, Object generatedComponentPackageName) {
        // Every path throws: a null registry casts the second argument to EncoderContext and then
        // throws a NullPointerException, and any other registry gets a ClassCastException.
        if (registry == null) {
            EncoderContext context = (EncoderContext) generatedComponentPackageName;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // These four maps, for field numbers 1 to 4 with the default setting, are discarded, so
        // the block only runs on class load.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(1, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(2, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(3, Default.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldInfoMap(ProtoMessage21.class, new FieldInfo(4, Default.DEFAULT)));
    }

}
