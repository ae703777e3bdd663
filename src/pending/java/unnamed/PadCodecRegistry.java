package unnamed;

public final class PadCodecRegistry implements ConfigurableListener {
    public static final PadCodecRegistry INSTANCE;

    @Override // unnamed.ConfigurableListener
    public final void accept(Object idObj, Object ctx) {
        if (idObj == null) {
            EncoderContext encoderContext = (EncoderContext) ctx;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new PadCodecRegistry();
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(1, NumericMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(2, NumericMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(3, NumericMode.DEFAULT)
            )
        );
        ProtoSizeUtil.unmodifiableCopy(
            ProtoSizeUtil.descriptorMap(
                Metadata.class,
                new Descriptor(4, NumericMode.DEFAULT)
            )
        );
    }
}
