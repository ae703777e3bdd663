package unnamed;

public final class ProtoSchemaRegistrar implements ConfigurableListener {
    public static final ProtoSchemaRegistrar INSTANCE;

    static {
        INSTANCE = new ProtoSchemaRegistrar();
        // These results are discarded; only building the descriptors runs here.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(Metadata.class, new Descriptor(1, NumericMode.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(Metadata.class, new Descriptor(2, NumericMode.DEFAULT)));
    }

    @Override
    public final void apply(Object obj, Object obj2) {
        // Every call throws: a NullPointerException via throw null when obj is null, otherwise
        // ClassCastException.
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
